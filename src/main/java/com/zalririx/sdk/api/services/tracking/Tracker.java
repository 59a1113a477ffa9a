/*
 * Exposes the tracker of the running journey to the app. Its getters read the tracker's identity,
 * timing, check-in data and travel authorisations with their travellers. The two add...Event
 * methods record that the ticket was opened or closed.
 */
package com.zalririx.sdk.api.services.tracking;

import com.zalririx.sdk.api.domains.Duration;
import com.zalririx.sdk.api.domains.Instant;
import com.zalririx.sdk.api.services.tracking.domain.CommunityId;
import com.zalririx.sdk.api.services.tracking.domain.TrackerId;
import com.zalririx.sdk.api.services.tracking.domain.TrackerState;
import com.zalririx.sdk.internal.services.tracking.domain.TravelAuthorisationsAndTravellersRest;
import java.util.List;
import java.util.Map;

/**
 * The tracker of the journey in progress. Its getters give null until the tracker's data is
 * loaded.
 */
public interface Tracker {
    TrackerId getTrackerId();

    CommunityId getCommunityId();

    String getCheckInStationName();

    Instant getTrackerStartTime();

    Duration getTrackerElapsedTime();

    Map<String, String> getExternalData();

    /**
     * Returns the internal REST type TravelAuthorisationsAndTravellersRest, not the public
     * TravelAuthorisationsAndTravellers interface.
     */
    List<TravelAuthorisationsAndTravellersRest> getTravelAuthorisationsAndTravellers();

    TrackerState getTrackerState();

    /**
     * Returns nothing, so the caller gets no confirmation that the event was recorded.
     */
    void addTicketClosedEvent();

    void addTicketOpenedEvent();
}
