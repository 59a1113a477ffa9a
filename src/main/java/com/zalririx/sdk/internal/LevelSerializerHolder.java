/*
 * serializer() returns the shared BeaconSerializer.INSTANCE, typed for Beacon.
 */
package com.zalririx.sdk.internal;

public final class LevelSerializerHolder {
    public final kotlinx.serialization.KSerializer<Beacon> serializer() {
        return BeaconSerializer.INSTANCE;
    }
}
