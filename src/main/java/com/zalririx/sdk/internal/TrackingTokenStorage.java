package com.zalririx.sdk.internal;

/**
 * Keeps the tracking token of the user's tracker: made at check-in, sent with each events batch.
 */
public interface TrackingTokenStorage {

    /** The token saved last, or null before the first check-in. */
    String getTrackingToken();

    void save(String trackingToken);
}
