package com.zalririx.sdk.internal;

/**
 * The app's lifecycle monitor: its listeners get each ACTIVATED or PASSIVATED event.
 */
public interface LifeCycleMonitor extends Listener2<LifeCycleListener> {

    /** Starts following the app's process lifecycle. */
    void start();

    /** Puts the app into the foreground state, as its resuming does: a resumed tracker calls it. */
    void onForeground();

    /** Whether the app is in the foreground now. */
    boolean isInForeground();
}
