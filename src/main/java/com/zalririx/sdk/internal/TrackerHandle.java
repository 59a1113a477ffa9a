package com.zalririx.sdk.internal;

import com.zalririx.sdk.api.services.tracking.Tracker;

/**
 * The SDK's own view of a tracker: the public Tracker plus what the SDK reads of it.
 */
public interface TrackerHandle extends Tracker {
    /** The options the backend set on this tracker. */
    java.util.Set<com.zalririx.sdk.internal.domains.trackerclientoptions.TrackerClientOption> clientOptions();
}
