package com.zalririx.sdk.api.domains.user.payment

import com.zalririx.sdk.api.domains.Tag

/**
 * A payment profile can have multiple [PaymentMethod]s
 * which are added to the associated [BillingAccount].
 *
 * The servers use an ordering for the [PaymentMethod]s ([PaymentMethodsOrdering]).
 */

interface PaymentProfile {
    fun id(): PaymentProfileId

    fun billingAccount(): BillingAccount

    fun tags(): Set<Tag>

    fun name(): PaymentProfileName

    companion object {
        /**
         * Not marked JvmStatic, unlike the id and name factories, so Java callers go through
         * PaymentProfile.Companion.
         */
        fun create(
            id: PaymentProfileId,
            billingAccount: BillingAccount,
            tags: Set<Tag>,
            name: PaymentProfileName
        ): PaymentProfile {
            // Arguments are stored as given. Nothing is validated here.
            return PaymentProfileRest(id, billingAccount, tags, name)
        }
    }
}
