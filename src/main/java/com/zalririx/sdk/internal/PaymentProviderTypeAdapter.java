package com.zalririx.sdk.internal;

import com.zalririx.sdk.api.domains.user.payment.PaymentProviderType;

public final class PaymentProviderTypeAdapter extends EnumNameSerializer {
    public static final PaymentProviderTypeAdapter INSTANCE = new PaymentProviderTypeAdapter();

    public PaymentProviderTypeAdapter() {
        // Hands every PaymentProviderType constant to EnumNameSerializer, with UNKNOWN as its
        // fallback value.
        super(PaymentProviderType.values(), PaymentProviderType.UNKNOWN);
    }
}
