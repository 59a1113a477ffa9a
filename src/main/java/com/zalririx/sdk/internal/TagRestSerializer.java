/*
 * Singleton serializer for Tag that extends SerializerWrapper and gives it TagRest's serializer.
 */
package com.zalririx.sdk.internal;

import com.zalririx.sdk.internal.domains.TagRest;

public final class TagRestSerializer extends SerializerWrapper<com.zalririx.sdk.api.domains.Tag> {
    public static final TagRestSerializer INSTANCE = new TagRestSerializer();
    public TagRestSerializer() {
        super(TagRest.Companion.serializer());
    }
}
