/*
 * Serializable data class backing PaymentProfile; its interface-typed fields are marked
 * Contextual, so serializing it needs serializers for those types registered in the serializers
 * module at runtime.
 */
package com.zalririx.sdk.api.domains.user.payment

import com.zalririx.sdk.api.domains.Tag
import kotlinx.serialization.Contextual
import kotlinx.serialization.Serializable

@Serializable
data class PaymentProfileRest(
    @Contextual
    val id: PaymentProfileId,
    @Contextual
    val billingAccount: BillingAccount,
    val tags: Set<@Contextual Tag>,
    @Contextual
    val name: PaymentProfileName
) : PaymentProfile {
    override fun id(): PaymentProfileId = id

    override fun billingAccount(): BillingAccount = billingAccount

    override fun tags(): Set<Tag> = tags

    override fun name(): PaymentProfileName = name
}
