/*
 * Singleton serializer for PaymentProfileName that extends SerializerWrapper and gives it the
 * PaymentProfileNameRest serializer to wrap.
 */
package com.zalririx.sdk.internal;

import com.zalririx.sdk.api.domains.user.payment.PaymentProfileNameRest;

public final class PaymentProfileNameRestSerializer extends SerializerWrapper<com.zalririx.sdk.api.domains.user.payment.PaymentProfileName> {

    public static final PaymentProfileNameRestSerializer INSTANCE = new PaymentProfileNameRestSerializer();
    public PaymentProfileNameRestSerializer() {
        super(PaymentProfileNameRest.Companion.serializer());
    }
}
