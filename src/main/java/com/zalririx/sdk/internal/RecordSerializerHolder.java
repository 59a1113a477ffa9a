/*
 * serializer() hands out the shared TelemetryEventsRestSerializer.INSTANCE, typed for
 * TelemetryEventsRest.
 */
package com.zalririx.sdk.internal;

public final class RecordSerializerHolder {
    public final kotlinx.serialization.KSerializer<TelemetryEventsRest> serializer() {
        return TelemetryEventsRestSerializer.INSTANCE;
    }
}
