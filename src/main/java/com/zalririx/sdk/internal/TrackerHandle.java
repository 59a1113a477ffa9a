package com.zalririx.sdk.internal;

import com.zalririx.sdk.api.services.tracking.Tracker;

/**
 * The SDK's own view of the tracker: Tracker plus the client options the backend gave it.
 */
public interface TrackerHandle extends Tracker {
    /** None until the tracker's data is loaded. */
    default java.util.Set<com.zalririx.sdk.internal.domains.trackerclientoptions.TrackerClientOption> clientOptions() {
        return java.util.Collections.emptySet();
    }
}
