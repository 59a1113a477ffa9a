package com.zalririx.sdk.internal;

public final class TrackerDataCompanion {
    /**
     * Always returns the shared TrackerDataSerializer singleton; nothing is created per call.
     */
    public final ca.d_2<TrackerData> serializer() {
        return TrackerDataSerializer.INSTANCE;
    }
}
