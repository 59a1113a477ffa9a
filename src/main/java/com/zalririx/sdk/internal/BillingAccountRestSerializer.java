/*
 * Serializer for the public BillingAccount type, built by handing BillingAccountRest's serializer
 * to SerializerWrapper; INSTANCE is one shared instance.
 */
package com.zalririx.sdk.internal;

import com.zalririx.sdk.internal.domains.user.payment.BillingAccountRest;

public final class BillingAccountRestSerializer extends SerializerWrapper<com.zalririx.sdk.api.domains.user.payment.BillingAccount> {
    public static final BillingAccountRestSerializer INSTANCE = new BillingAccountRestSerializer();

    public BillingAccountRestSerializer() {
        super(BillingAccountRest.Companion.serializer());
    }
}
