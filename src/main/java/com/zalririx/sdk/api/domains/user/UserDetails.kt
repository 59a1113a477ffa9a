/*
 * Describes a user's profile as read-only accessors and lets callers change an editable subset by
 * handing an Update to applying, which returns a UserDetails. A typical path seeds an Update from
 * existing details with its secondary constructor, chains the setter-style methods to replace
 * fields, and passes the result to applying. Fields outside Update, such as id, email and the
 * blocked and insolvent flags, are not part of that change set.
 */
package com.zalririx.sdk.api.domains.user

import com.zalririx.sdk.api.domains.UserClientOption
import com.zalririx.sdk.api.services.tracking.domain.CommunityId

interface UserDetails {
    fun id(): String
    fun dateOfBirth(): String?
    fun acceptedGtcs(): AcceptedGtcs?
    fun email(): String?
    fun financeEmail(): String?
    fun firstName(): String?
    fun lastName(): String?
    fun notificationPhone(): String?
    fun language(): String
    fun phone(): String?
    fun additionalCommunityIds(): List<CommunityId>?
    fun referralCode(): String?
    fun account(): String?
    fun acceptedPp(): AcceptedPp?
    val isBlocked: Boolean
    val isInsolvent: Boolean
    fun paymentMethodReminder(): String?
    fun originalCommunity(): String?
    fun clientOptions(): Set<UserClientOption>?
    fun defaultClassLevel(): ClassLevel?

    fun applying(update: Update): UserDetails

    /**
     * Carries the ten editable fields, of which only language cannot be null; its properties are
     * var, so they can also be changed in place, unlike through the copying methods below.
     */
    data class Update(
        var firstName: String?,
        var lastName: String?,
        var phone: String?,
        var dateOfBirth: String?,
        var language: String,
        var financeEmail: String?,
        var acceptedGtcs: AcceptedGtcs?,
        var acceptedPp: AcceptedPp?,
        var notificationPhone: String?,
        var defaultClassLevel: ClassLevel?
    ) {
        /**
         * Copies each editable field from the given details, so an edit that sets one field keeps
         * the others at their current values instead of nulling them.
         */
        constructor(userDetails: UserDetails) : this(
            firstName = userDetails.firstName(),
            lastName = userDetails.lastName(),
            phone = userDetails.phone(),
            dateOfBirth = userDetails.dateOfBirth(),
            language = userDetails.language(),
            financeEmail = userDetails.financeEmail(),
            acceptedGtcs = userDetails.acceptedGtcs(),
            acceptedPp = userDetails.acceptedPp(),
            notificationPhone = userDetails.notificationPhone(),
            defaultClassLevel = userDetails.defaultClassLevel(),
        )

        /**
         * Each of these returns a new copy with one field replaced and leaves the receiver
         * unchanged, so calls chain: Update(details).firstName("A").phone(null) changes only those
         * two fields.
         */
        fun firstName(firstName: String?): Update = copy(firstName = firstName)

        fun lastName(lastName: String?): Update = copy(lastName = lastName)

        fun phone(phone: String?): Update = copy(phone = phone)

        fun dateOfBirth(dateOfBirth: String?): Update =
            copy(dateOfBirth = dateOfBirth)

        fun language(language: String): Update = copy(language = language)

        fun financeEmail(financeEmail: String?): Update =
            copy(financeEmail = financeEmail)

        fun acceptedGtcs(acceptedGtcs: AcceptedGtcs?): Update =
            copy(acceptedGtcs = acceptedGtcs)

        fun acceptedPp(acceptedPp: AcceptedPp?): Update =
            copy(acceptedPp = acceptedPp)

        fun notificationPhone(notificationPhone: String?): Update =
            copy(notificationPhone = notificationPhone)

        fun defaultClassLevel(defaultClassLevel: ClassLevel?): Update =
            copy(defaultClassLevel = defaultClassLevel)
    }
}
