package com.zalririx.sdk.internal;

import com.zalririx.sdk.internal.domains.LocationProvider;

public final class LocationProviderEnumSerializer extends EnumNameSerializer {
    public static final LocationProviderEnumSerializer INSTANCE = new LocationProviderEnumSerializer();

    public LocationProviderEnumSerializer() {
        // values() yields a fresh array in declaration order. UNKNOWN is passed separately as the
        // second argument.
        super(LocationProvider.values(), LocationProvider.UNKNOWN);
    }
}
