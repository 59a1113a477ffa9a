/*
 * Serializer for TariffId that hands SerializerWrapper the TariffIdRest serializer. INSTANCE is a
 * shared ready-made instance, but the public constructor allows creating more.
 */
package com.zalririx.sdk.internal;

import com.zalririx.sdk.internal.domains.pass.tariff.TariffIdRest;

public final class TariffIdSerializer extends SerializerWrapper<com.zalririx.sdk.api.domains.pass.tariff.TariffId> {
    public static final TariffIdSerializer INSTANCE = new TariffIdSerializer();

    public TariffIdSerializer() {
        super(
                TariffIdRest.Companion.serializer()
        );
    }
}
