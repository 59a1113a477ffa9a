package com.zalririx.sdk.internal;

public final class RecordSerializerHolder {
    /**
     * Returns TelemetryEventsRestSerializer.INSTANCE on every call without building a new
     * serializer.
     */
    public final Serialization.KSerializer<TelemetryEventsRest> serializer() {
        return TelemetryEventsRestSerializer.INSTANCE;
    }
}
