/*
 * Supplies the shared TravelAuthorizationConfigSerializer INSTANCE as the KSerializer for
 * TravelAuthorizationConfigRest.
 */
package com.zalririx.sdk.internal;

import kotlinx.serialization.KSerializer;

public final class TravelAuthorizationConfigRestCompanion {
    public final KSerializer<TravelAuthorizationConfigRest> serializer() {
        return TravelAuthorizationConfigSerializer.INSTANCE;
    }
}
