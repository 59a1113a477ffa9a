/*
 * Singleton serializer for PaymentProfile that extends SerializerWrapper and gives it
 * PaymentProfileRest's serializer.
 */
package com.zalririx.sdk.internal;

import com.zalririx.sdk.api.domains.user.payment.PaymentProfileRest;

public final class PaymentProfileRestSerializer extends SerializerWrapper<com.zalririx.sdk.api.domains.user.payment.PaymentProfile> {
    public static final PaymentProfileRestSerializer INSTANCE = new PaymentProfileRestSerializer();
    public PaymentProfileRestSerializer() {
        super(PaymentProfileRest.Companion.serializer());
    }
}
