package com.zalririx.sdk.internal;

public final class ForgottenCheckoutCompanion {

    public final ca.d_2<ForgottenCheckout> serializer() {
        // Returns the shared ForgottenCheckoutSerializer rather than building a new one.
        return ForgottenCheckoutSerializer.INSTANCE;
    }
}
