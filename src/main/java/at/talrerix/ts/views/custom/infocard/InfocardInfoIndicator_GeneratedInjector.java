/*
 * Type that inject() casts the generated component to so that the indicator can be injected.
 */
package at.talrerix.ts.views.custom.infocard;

public interface InfocardInfoIndicator_GeneratedInjector {
	void injectInfocardInfoIndicator(InfocardInfoIndicator indicator);
}
