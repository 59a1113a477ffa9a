/*
 * Abstract, stateless holder of a static helper that stores the given ClockSource in the view's
 * serverTime field.
 */
package at.talrerix.ts.views.custom.infocard;

import injection.MembersInjector;

import app.core.ClockSource;

public abstract class InfoCardTimeView_MembersInjector implements MembersInjector<InfoCardTimeView> {
	public static void injectInfoCardTimeView(InfoCardTimeView instance, ClockSource serverTime) {
		instance.serverTime = serverTime;
	}
}
