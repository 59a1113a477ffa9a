/*
 * Abstract holder for a static helper that writes the given Labels straight into an
 * InfoCardHimView's labels field.
 */
package at.talrerix.ts.views.custom.himinfo;

import injection.MembersInjector;

import labels.Labels;

public abstract class InfoCardHimView_MembersInjector implements MembersInjector<InfoCardHimView> {
	public static void injectInfoCardHimView(InfoCardHimView instance, Labels labels) {
		instance.labels = labels;
	}
}
