package com.zalririx.sdk.api.domains.user.payment

/**
 * The servers use an ordering for the [PaymentMethod]s of a [BillingAccount].
 *
 * @property ordering The new order of the [PaymentMethod]s,
 * The first element in the list is the most preferred [PaymentMethod]
 */
data class PaymentMethodsOrdering(
    val ordering: List<PaymentMethodId>
)
