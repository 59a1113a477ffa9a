/*
 * Returns the shared TrackerDataSerializer instance as the KSerializer for TrackerDataDTO.
 */
package com.zalririx.sdk.internal;

public final class TrackerDataCompanion {
    public final kotlinx.serialization.KSerializer<TrackerDataDTO> serializer() {
        return TrackerDataSerializer.INSTANCE;
    }
}
