package at.talrerix.ts.views.custom.vehicle;

import injection.MembersInjector;

import app.core.ClockSource;

/**
 * Abstract, stateless holder of a static helper that puts the given ClockSource into the view's
 * serverTime field.
 */
public abstract class ConnectionStripView_MembersInjector implements MembersInjector<ConnectionStripView> {
	public static void injectConnectionStripView(ConnectionStripView instance, ClockSource serverTime) {
		instance.serverTime = serverTime;
	}
}
