/*
 * Serializable billing account whose accessor methods return the stored fields to satisfy the
 * public BillingAccount interface. The name and each tag use contextual serializers, so the
 * serializers module must register serializers for BillingAccountName and Tag. Without them,
 * encoding or decoding fails at runtime.
 */
package com.zalririx.sdk.internal.domains.user.payment

import com.zalririx.sdk.api.domains.Tag
import com.zalririx.sdk.api.domains.user.payment.BillingAccount
import com.zalririx.sdk.api.domains.user.payment.BillingAccountName
import com.zalririx.sdk.api.domains.user.payment.OwnerInfo
import kotlinx.serialization.Contextual
import kotlinx.serialization.EncodeDefault
import kotlinx.serialization.Serializable

@Serializable
internal data class BillingAccountRest(
    val ownerInfo: OwnerInfoRest?,
    // Always written, even when it holds the default value
    @EncodeDefault val insolvent: Boolean = false,
    @Contextual val name: BillingAccountName,
    val tags: Set<@Contextual Tag>,
) : BillingAccount {
    /**
     * If insolvent is missing from the input, it decodes as false. The ownerInfo field may be
     * null.
     */
    override fun insolvent(): Boolean = insolvent

    override fun name(): BillingAccountName = name

    override fun ownerInfo(): OwnerInfo? = ownerInfo

    override fun tags(): Set<Tag> = tags
}
