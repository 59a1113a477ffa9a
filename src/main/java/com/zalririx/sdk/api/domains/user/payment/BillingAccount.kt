/*
 * Defines a read-only view of a billing account and two factories. Both factories build the
 * internal BillingAccountRest. They do not keep the caller's OwnerInfo object; instead they put
 * the list from ownerInfo.paymentMethods() into a new OwnerInfoRest.
 */
package com.zalririx.sdk.api.domains.user.payment

import com.zalririx.sdk.api.domains.Tag
import com.zalririx.sdk.internal.domains.user.payment.BillingAccountRest
import com.zalririx.sdk.internal.domains.user.payment.OwnerInfoRest

interface BillingAccount {
    fun insolvent(): Boolean
    fun ownerInfo(): OwnerInfo?
    fun name(): BillingAccountName
    fun tags(): Set<Tag>

    companion object {

        // Short form for a new account: it starts as not insolvent and with an empty tag set.
        fun create(
            ownerInfo: OwnerInfo,
            name: BillingAccountName
        ): BillingAccount {
            return BillingAccountRest(
                ownerInfo = OwnerInfoRest(ownerInfo.paymentMethods()),
                insolvent = false,
                name,
                emptySet()
            )
        }

        fun create(
            ownerInfo: OwnerInfo,
            insolvent: Boolean,
            name: BillingAccountName,
            tags: Set<Tag>
        ): BillingAccount {
            return BillingAccountRest(
                ownerInfo = OwnerInfoRest(ownerInfo.paymentMethods()),
                insolvent = insolvent,
                name,
                tags
            )
        }
    }
}
