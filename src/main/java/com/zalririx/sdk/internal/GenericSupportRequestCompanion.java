package com.zalririx.sdk.internal;

public final class GenericSupportRequestCompanion {

    public final ca.d_2<GenericSupportRequest> serializer() {
        // Returns the shared GenericSerializer rather than building a new one.
        return GenericSerializer.INSTANCE;
    }
}
