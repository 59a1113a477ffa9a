/*
 * Abstract holder of a static helper that writes the given Labels into the indicator's labels
 * field; it keeps no state.
 */
package at.talrerix.ts.views.custom.infocard;

import injection.MembersInjector;

import labels.Labels;

public abstract class InfocardInfoIndicator_MembersInjector implements MembersInjector<InfocardInfoIndicator> {
	public static void injectInfocardInfoIndicator(InfocardInfoIndicator instance, Labels labels) {
		instance.labels = labels;
	}
}
