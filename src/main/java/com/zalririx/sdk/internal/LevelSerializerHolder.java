package com.zalririx.sdk.internal;

public final class LevelSerializerHolder {
    /**
     * Returns BeaconSerializer.INSTANCE on every call and builds no new serializer.
     */
    public final Serialization.KSerializer<Beacon> serializer() {
        return BeaconSerializer.INSTANCE;
    }
}
