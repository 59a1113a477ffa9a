/*
 * serializer() returns the shared ServerClockTimeSerializer.INSTANCE, typed for ServerClockSample.
 */
package com.zalririx.sdk.internal;

public final class ServerClockTimeSerializerHolder {
    public final kotlinx.serialization.KSerializer<ServerClockSample> serializer() {
        return ServerClockTimeSerializer.INSTANCE;
    }
}
