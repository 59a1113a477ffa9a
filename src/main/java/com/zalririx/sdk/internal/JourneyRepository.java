package com.zalririx.sdk.internal;

import com.zalririx.sdk.internal.services.tracking.domain.TrackerData;

import java.util.Set;

/**
 * Storage of the trackers on the device (one JSON row per tracker).
 */
public interface JourneyRepository {

    void deleteTracker2(TrackerData trackerData);

    Set<TrackerData> getTrackers();

    /** @return the row id of the stored tracker */
    long insertTracker(TrackerData tracker);
}
