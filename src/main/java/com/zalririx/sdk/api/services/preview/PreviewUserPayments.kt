package com.zalririx.sdk.api.services.preview

import com.zalririx.sdk.api.domains.user.payment.PaymentMethod
import com.zalririx.sdk.api.domains.user.payment.PaymentMethodDraft
import com.zalririx.sdk.api.domains.user.payment.PaymentMethodId
import com.zalririx.sdk.api.domains.user.payment.PaymentMethodsOrdering
import com.zalririx.sdk.api.domains.user.payment.PaymentProfile
import com.zalririx.sdk.api.domains.user.payment.PaymentProfileId
import com.zalririx.sdk.api.error.ActivePaymentProfileError
import com.zalririx.sdk.api.error.CreatePaymentMethodError
import com.zalririx.sdk.api.error.CreatePaymentProfileError
import com.zalririx.sdk.api.error.DeletePaymentMethodError
import com.zalririx.sdk.api.error.GetPaymentProfileError
import com.zalririx.sdk.api.error.GetPaymentProfilesError
import com.zalririx.sdk.api.error.OrderPaymentMethodError
import com.zalririx.sdk.api.services.ApiResult

/**
 * Provides access to read payment details.
 */
interface PreviewUserPayments {

    /**
     *
     * Provides all payment profiles associated with this user.
     *
     */
    suspend fun getPaymentProfiles(): ApiResult<List<PaymentProfile>, GetPaymentProfilesError>

    /**
     *
     * Provides details about a payment profile for this user.
     *
     */
    suspend fun getPaymentProfile(): ApiResult<PaymentProfile, GetPaymentProfileError>

    /**
     *
     * Create a payment profile.
     *
     */
    suspend fun createPaymentProfile(name: String, tags: Set<String>): ApiResult<PaymentProfile, CreatePaymentProfileError>

    /**
     *
     * Create a payment profile.
     *
     */
    suspend fun createPaymentProfile(): ApiResult<PaymentProfile, CreatePaymentProfileError>

    /**
     *
     * Attach a new payment method to a payment profile for this user.
     *
     */
    suspend fun createPaymentMethod(
        paymentProfileId: PaymentProfileId,
        paymentMethodDraft: PaymentMethodDraft
    ): ApiResult<PaymentMethod, CreatePaymentMethodError>

    /**
     *
     * Detach a payment method from a payment profile for this user.
     *
     */
    suspend fun deletePaymentMethod(
        paymentProfileId: PaymentProfileId,
        paymentMethodId: PaymentMethodId
    ): ApiResult<Unit, DeletePaymentMethodError>

    /**
     *
     * Arrange all payment methods of a payment profile.
     *
     */
    suspend fun orderPaymentMethod(
        paymentProfileId: PaymentProfileId,
        paymentMethodsOrdering: PaymentMethodsOrdering
    ): ApiResult<List<PaymentMethodId>, OrderPaymentMethodError>

    /**
     * Provides the active payment profile of this user.
     */
    suspend fun getActivePaymentProfile(): ApiResult<PaymentProfile, ActivePaymentProfileError>

    /**
     * Sets the active payment profile of this user.
     */
    suspend fun setActivePaymentProfile(
        paymentProfileId: PaymentProfileId
    ): ApiResult<PaymentProfile, ActivePaymentProfileError>
}
