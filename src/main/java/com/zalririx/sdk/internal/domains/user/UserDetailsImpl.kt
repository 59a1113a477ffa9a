/*
 * Holds a user's profile as an immutable serializable record and exposes it through the
 * UserDetails interface, where each override returns its backing field unchanged. Changes never
 * mutate an instance: applying builds a new copy from an Update. The CommunityId and
 * UserClientOption elements are marked contextual, so they serialize only if a serializer for each
 * is registered in the serializers module at runtime.
 */
package com.zalririx.sdk.internal.domains.user

import com.zalririx.sdk.api.domains.UserClientOption
import com.zalririx.sdk.api.domains.user.AcceptedGtcs
import com.zalririx.sdk.api.domains.user.AcceptedPp
import com.zalririx.sdk.api.domains.user.ClassLevel
import com.zalririx.sdk.api.domains.user.UserDetails
import com.zalririx.sdk.api.services.tracking.domain.CommunityId
import kotlinx.serialization.Contextual
import kotlinx.serialization.Serializable

/**
 * Only id and language have no defaults, so decoding fails when either is absent; every other
 * field falls back to null or false.
 */
@Serializable
data class UserDetailsImpl(
    val id: String,
    val firstName: String? = null,
    val lastName: String? = null,
    val originalCommunity: String? = null,
    val additionalCommunityIds: List<@Contextual CommunityId>? = null,
    val phone: String? = null,
    val notificationPhone: String? = null,
    val dateOfBirth: String? = null,
    val language: String,
    val financeEmail: String? = null,
    val paymentMethodReminder: String? = null,
    val referralCode: String? = null,
    val defaultClassLevel: ClassLevel? = null,
    val account: String? = null,
    val clientOptions: Set<@Contextual UserClientOption>? = null,
    val acceptedGtcs: AcceptedGtcs? = null,
    val acceptedPp: AcceptedPp? = null,
    val email: String? = null,
    val insolvent: Boolean = false,
    val blocked: Boolean = false,
    val archived: Boolean = false,
    val extIds: List<String>? = null
) : UserDetails {

    /**
     * Both fields are nullable here, unlike language on the main record, so a draft may carry
     * either value, both or neither.
     */
    @Serializable
    internal data class Draft(val phone: String?, val language: String?)

    override fun id(): String = id

    override fun firstName(): String? = firstName

    override fun lastName(): String? = lastName

    override fun additionalCommunityIds(): List<CommunityId>? = additionalCommunityIds


    override fun phone(): String? = phone

    override fun notificationPhone(): String? = notificationPhone

    override fun dateOfBirth(): String? = dateOfBirth

    override fun language(): String = language

    override fun financeEmail(): String? = financeEmail

    override fun paymentMethodReminder(): String? = paymentMethodReminder

    override fun referralCode(): String? = referralCode

    override fun defaultClassLevel(): ClassLevel? = defaultClassLevel

    override fun originalCommunity(): String? = originalCommunity

    override fun account(): String? = account

    override fun clientOptions(): Set<UserClientOption>? = clientOptions

    override fun acceptedGtcs(): AcceptedGtcs? = acceptedGtcs

    override fun acceptedPp(): AcceptedPp? = acceptedPp

    override fun email(): String? = email

    /**
     * Reads the insolvent flag, which stays false when the serialized data omits it.
     */
    override val isInsolvent: Boolean get() = insolvent

    override val isBlocked: Boolean get() = blocked

    /**
     * Ten fields are overwritten with whatever the update holds, including null where its type
     * allows, so a null phone in the update clears the phone on the copy; id, email, communities,
     * account, client options, extIds and the flags carry over unchanged.
     */
    override fun applying(update: UserDetails.Update): UserDetails = copy(
        firstName = update.firstName,
        lastName = update.lastName,
        phone = update.phone,
        dateOfBirth = update.dateOfBirth,
        language = update.language,
        financeEmail = update.financeEmail,
        notificationPhone = update.notificationPhone,
        defaultClassLevel = update.defaultClassLevel,
        acceptedGtcs = update.acceptedGtcs,
        acceptedPp = update.acceptedPp
    )
}
