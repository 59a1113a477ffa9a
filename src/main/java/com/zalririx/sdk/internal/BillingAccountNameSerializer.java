/*
 * Hands SerializerWrapper the generated serializer of BillingAccountNameRest, typed for the public
 * BillingAccountName; INSTANCE is a shared ready-made object.
 */
package com.zalririx.sdk.internal;

import com.zalririx.sdk.internal.domains.user.payment.BillingAccountNameRest;

public final class BillingAccountNameSerializer extends SerializerWrapper<com.zalririx.sdk.api.domains.user.payment.BillingAccountName> {
    public static final BillingAccountNameSerializer INSTANCE = new BillingAccountNameSerializer();

    public BillingAccountNameSerializer() {
        super(BillingAccountNameRest.Companion.serializer());
    }
}
