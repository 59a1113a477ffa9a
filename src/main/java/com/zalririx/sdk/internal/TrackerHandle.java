package com.zalririx.sdk.internal;

import com.zalririx.sdk.api.services.tracking.Tracker;

/**
 * Adds nothing to Tracker and exists only as a distinct type.
 */
public interface TrackerHandle extends Tracker {
}
