package com.zalririx.sdk.internal;

/**
 * The device monitors, one per activity type, and the listeners that trackers hand to them.
 */
public interface Lookup {
    void registerAll(Object... listeners);

    void unregisterAll(Object... listeners);

    void addListener(ActivityType monitorType, Object listener);

    void removeListener(ActivityType monitorType, Object listener);

    <T> T getMonitor(ActivityType monitorType, Class<T> monitorOfClass);
}
