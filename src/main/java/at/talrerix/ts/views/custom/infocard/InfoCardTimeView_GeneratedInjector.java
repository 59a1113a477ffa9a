/*
 * Type that inject() casts the generated component to so that the time view can be injected.
 */
package at.talrerix.ts.views.custom.infocard;

public interface InfoCardTimeView_GeneratedInjector {
	void injectInfoCardTimeView(InfoCardTimeView view);
}
