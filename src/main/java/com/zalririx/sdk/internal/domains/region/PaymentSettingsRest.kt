/*
 * Serializable pair of a default payment provider and the list of available providers.
 */
package com.zalririx.sdk.internal.domains.region

import com.zalririx.sdk.api.domains.user.payment.PaymentProvider
import kotlinx.serialization.Serializable

@Serializable
internal data class PaymentSettingsRest(
    val defaultProvider: PaymentProvider,
    val providers: List<PaymentProvider>,
)
