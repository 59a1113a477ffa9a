/*
 * Returns JourneyRelatedSerializer.INSTANCE as the KSerializer for JourneyRelated values.
 */
package com.zalririx.sdk.internal;

public final class TypeDescriptorCompanion {
    public final kotlinx.serialization.KSerializer<JourneyRelated> serializer() {
        return JourneyRelatedSerializer.INSTANCE;
    }
}
