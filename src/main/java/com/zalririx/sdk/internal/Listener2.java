package com.zalririx.sdk.internal;

/**
 * A device monitor of one activity type: it feeds the listeners added to it. IdleStateMonitor,
 * LifeCycleMonitor and the other monitor types extend it.
 */
public interface Listener2<L> {

    public void addListener(L listener);

    public void removeListener(L listener);

    public void clearListeners();

    public ActivityType getType();

}
