/*
 * Singleton serializer for Zone that extends SerializerWrapper and gives it ZoneRest's serializer.
 */
package com.zalririx.sdk.internal;

import com.zalririx.sdk.internal.domains.pass.zone.ZoneRest;

public final class ZoneRestSerializer extends SerializerWrapper<com.zalririx.sdk.api.domains.pass.zone.Zone> {
    public static final ZoneRestSerializer INSTANCE = new ZoneRestSerializer();
    public ZoneRestSerializer() {
        super(ZoneRest.Companion.serializer());
    }
}
