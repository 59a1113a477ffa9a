package com.zalririx.sdk.internal;

import com.zalririx.sdk.api.services.tracking.domain.TrackerId;

/**
 * The backend's tracking parameters (CommunityApiClient), told which tracker the user runs.
 */
public interface TrackingParametersAdapter {

    /** The tracker manager sets it when a tracker is created or resumed. */
    void storeActiveTrackerId(TrackerId trackerId);
}
