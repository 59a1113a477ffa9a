package com.zalririx.sdk.internal;

import com.zalririx.sdk.internal.domains.events.LifeCycleEvent;

/**
 * The app's lifecycle monitor: its listeners get each ACTIVATED or PASSIVATED event.
 */
public interface LifeCycleMonitor extends Listener2<LifeCycleListener> {

    /** Starts following the app's process lifecycle. */
    void start();

    /** Puts the app into the foreground state, as its resuming does: a resumed tracker calls it. */
    void onForeground();

    /** Hands an event to every listener, as the lifecycle does (the crash handler sends CRASHED). */
    void notifyListeners(LifeCycleEvent event);

    /** Whether the app is in the foreground now. */
    boolean isInForeground();
}
