package com.zalririx.sdk.internal;

/**
 * The customer-care request body the backend takes; each kind (ForgottenCheckout, Generic,
 * JourneyRelated) is written with its serial name as the type, registered in SerializerRegistry.
 */
public interface Api {
}
