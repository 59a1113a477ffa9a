/*
 * Type that inject() casts the view's generated component to before handing over the view for
 * injection.
 */
package at.talrerix.ts.views.custom.infocard;

public interface InfoCardPlatformAndDurationView_GeneratedInjector {
	void injectInfoCardPlatformAndDurationView(InfoCardPlatformAndDurationView view);
}
