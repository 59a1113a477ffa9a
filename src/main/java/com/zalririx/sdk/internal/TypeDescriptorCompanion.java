package com.zalririx.sdk.internal;

public final class TypeDescriptorCompanion {
    /**
     * Returns the shared JourneyRelatedSerializer instance, typed as the TypeDescriptor
     * serializer.
     */
    public final ca.d_2<TypeDescriptor> serializer() {
        return JourneyRelatedSerializer.INSTANCE;
    }
}
