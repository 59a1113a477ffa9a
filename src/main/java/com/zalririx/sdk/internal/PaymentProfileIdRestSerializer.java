/*
 * Singleton serializer for PaymentProfileId that extends SerializerWrapper and passes it
 * PaymentProfileIdRest's serializer.
 */
package com.zalririx.sdk.internal;

import com.zalririx.sdk.internal.domains.user.payment.PaymentProfileIdRest;

public final class PaymentProfileIdRestSerializer extends SerializerWrapper<com.zalririx.sdk.api.domains.user.payment.PaymentProfileId> {
    public static final PaymentProfileIdRestSerializer INSTANCE = new PaymentProfileIdRestSerializer();
    public PaymentProfileIdRestSerializer() {
        super(PaymentProfileIdRest.Companion.serializer());
    }
}
