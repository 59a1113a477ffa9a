/*
 * Abstract holder of a static helper that assigns the given Labels to the view's package-visible
 * labels field.
 */
package at.talrerix.ts.views.custom.infocard;

import injection.MembersInjector;

import labels.Labels;

public abstract class InfoCardPlatformAndDurationView_MembersInjector implements MembersInjector<InfoCardPlatformAndDurationView> {
	public static void injectInfoCardPlatformAndDurationView(InfoCardPlatformAndDurationView instance, Labels labels) {
		instance.labels = labels;
	}
}
