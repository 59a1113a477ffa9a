/*
 * Hands SerializerWrapper the generated serializer of CommunityRest, typed for the public
 * Community; INSTANCE is a shared ready-made object.
 */
package com.zalririx.sdk.internal;

import com.zalririx.sdk.internal.domains.CommunityRest;

public final class CommunityRestSerializer extends SerializerWrapper<com.zalririx.sdk.api.domains.Community> {
    public static final CommunityRestSerializer INSTANCE = new CommunityRestSerializer();

    public CommunityRestSerializer() {
        super(CommunityRest.Companion.serializer());
    }
}
