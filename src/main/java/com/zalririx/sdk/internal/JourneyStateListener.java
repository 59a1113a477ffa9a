/*
 * Callback that receives a JourneyStateWithTracker through onJourneyStateChanged.
 */
package com.zalririx.sdk.internal;

import com.zalririx.sdk.internal.services.tracking.journey.state.JourneyStateWithTracker;

public interface JourneyStateListener {
    void onJourneyStateChanged(JourneyStateWithTracker journeyState);
}
