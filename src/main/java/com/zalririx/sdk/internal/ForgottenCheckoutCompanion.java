/*
 * Returns the ForgottenCheckoutSerializer singleton as the kotlinx.serialization serializer for
 * ForgottenCheckout.
 */
package com.zalririx.sdk.internal;

public final class ForgottenCheckoutCompanion {

    public final kotlinx.serialization.KSerializer<ForgottenCheckout> serializer() {
        return ForgottenCheckoutSerializer.INSTANCE;
    }
}
