package com.zalririx.sdk.api.services

import com.zalririx.sdk.api.domains.user.payment.PaymentMethod
import com.zalririx.sdk.api.domains.user.payment.PaymentMethodDraft
import com.zalririx.sdk.api.domains.user.payment.PaymentMethodId
import com.zalririx.sdk.api.domains.user.payment.PaymentMethodsOrdering
import com.zalririx.sdk.api.domains.user.payment.PaymentProfile
import com.zalririx.sdk.api.domains.user.payment.PaymentProfileId
import com.zalririx.sdk.api.services.preview.PreviewUserPayments
import com.zalririx.sdk.api.utils.Dispatcher
import com.zalririx.sdk.api.utils.DispatcherWithAuthedApiCall

/**
 * The currently log in User.
 */
interface UserPayments : PreviewUserPayments {

    /**
     * onPaymentMethodRejected separates a refused draft from the generic authed-call failures.
     */
    interface CreatePaymentMethodDispatcher : DispatcherWithAuthedApiCall<PaymentMethod>, Dispatcher.NotFound {
        fun onPaymentMethodRejected()
    }

    /**
     * Deletion has two dedicated refusal reasons: unsettled transactions still use the method, or
     * the user has an active tracker.
     */
    interface DeletePaymentMethodDispatcher : DispatcherWithAuthedApiCall<Unit>, Dispatcher.NotFound {
        fun onUsedByUnsettledTransactions()
        fun onUserHasActiveTracker()
    }

    /**
     * Shared by setActivePaymentProfile and getActivePaymentProfile; both deliver the active
     * PaymentProfile.
     */
    interface ActivePaymentProfileDispatcher : DispatcherWithAuthedApiCall<PaymentProfile>, Dispatcher.NotFound

    /**
     * Success carries a List<PaymentMethodId>. The two callbacks separate an unknown profile from
     * an unknown method id in the ordering.
     */
    interface OrderPaymentMethodDispatcher : DispatcherWithAuthedApiCall<List<PaymentMethodId>>, Dispatcher.NotFound {
        fun onPaymentProfileDoesNotExist()
        fun onPaymentMethodNotFound()
    }

    /**
     * Success carries a single PaymentProfile, while GetPaymentProfilesDispatcher delivers a list.
     */
    interface GetPaymentProfileDispatcher : DispatcherWithAuthedApiCall<PaymentProfile>, Dispatcher.NotFound

    interface GetPaymentProfilesDispatcher : DispatcherWithAuthedApiCall<List<PaymentProfile>>, Dispatcher.NotFound

    /**
     * Unlike the other payment dispatchers, this has no Dispatcher.NotFound. A duplicate profile
     * is reported through onAlreadyExists.
     */
    interface CreatePaymentProfileDispatcher : DispatcherWithAuthedApiCall<PaymentProfile> {
        fun onAlreadyExists()
    }

    /**
     * Set the provided payment profile as the currently active payment profile.
     */
    fun setActivePaymentProfile(paymentProfileId: PaymentProfileId, dispatcher: ActivePaymentProfileDispatcher)

    /**
     * Get the currently active payment profile.
     */
    fun getActivePaymentProfile(dispatcher: ActivePaymentProfileDispatcher)

    /**
     * Order the payment methods of the provided payment profile. The order of the methods will be maintained for
     * the payments.
     */
    fun orderPaymentMethod(
        paymentProfileId: PaymentProfileId,
        paymentMethodsOrdering: PaymentMethodsOrdering,
        dispatcher: OrderPaymentMethodDispatcher,
    )

    /**
     * Get the payment profile.
     */
    fun getPaymentProfile(dispatcher: GetPaymentProfileDispatcher)

    /**
     * Get a list of payment profiles.
     */
    fun getPaymentProfiles(dispatcher: GetPaymentProfilesDispatcher)

    /**
     * Create a payment profile.
     */
    fun createPaymentProfile(name: String, tags: Set<String>, dispatcher: CreatePaymentProfileDispatcher)

    /**
     * Overload without name or tags; it uses the same dispatcher, so a duplicate is still reported
     * through onAlreadyExists.
     */
    fun createPaymentProfile(dispatcher: CreatePaymentProfileDispatcher)

    /**
     * Add a payment method to the payment profile.
     */
    fun createPaymentMethod(paymentProfileId: PaymentProfileId, paymentMethodDraft: PaymentMethodDraft, dispatcher: CreatePaymentMethodDispatcher)

    /**
     * Remove the payment method from the payment profile.
     */
    fun deletePaymentMethod(paymentProfileId: PaymentProfileId, paymentMethodId: PaymentMethodId, deletePaymentMethodDispatcher: DeletePaymentMethodDispatcher)
}
