/*
 * Holds a journey's payment profile as decoded by kotlinx.serialization and exposes it through the
 * public JourneyPaymentProfile interface.
 */
package com.zalririx.sdk.internal.adapters.https.model

import com.zalririx.sdk.api.domains.journey.v3.JourneyPaymentProfile
import com.zalririx.sdk.api.domains.user.payment.PaymentProfileNameRest
import com.zalririx.sdk.internal.domains.TagRest
import kotlinx.serialization.Serializable

/**
 * Being internal, this type stays inside the SDK, and callers see only the interface.
 */
@Serializable
internal data class JourneyPaymentProfileRest(
    override val id: String,
    override val name: PaymentProfileNameRest,

    override val tags: Set<TagRest>,
) : JourneyPaymentProfile
