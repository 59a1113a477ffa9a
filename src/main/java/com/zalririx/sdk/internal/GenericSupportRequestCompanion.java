/*
 * Returns the GenericSerializer singleton as the kotlinx.serialization serializer for
 * GenericSupportRequest.
 */
package com.zalririx.sdk.internal;

public final class GenericSupportRequestCompanion {

    public final kotlinx.serialization.KSerializer<GenericSupportRequest> serializer() {
        return GenericSerializer.INSTANCE;
    }
}
