package com.zalririx.sdk.internal;

/**
 * The tracking idle monitor: adds no members to Listener2, whose listeners it types.
 */
public interface PowerSourceExt extends Listener2<TrackingIdleListener> {
}
