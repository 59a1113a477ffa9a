package com.zalririx.sdk.internal;

/**
 * Keeps which motion data version the stored data is of; sensor data is registered only for the
 * current one.
 */
public interface MotionDataVersionRepository {

    boolean shouldRegisterSensorsData();

    /** Drops a stored version other than the current one. */
    void clearIfOutDated();

    /** Marks the stored data as of the current version. */
    void onTrackerStarted();
}
