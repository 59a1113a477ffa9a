package com.zalririx.sdk.api.services.tracking

/**
 * Check-in error types
 */
sealed class CheckInError {
    /**
     * @property requiredFields Missing personal data: name, date of birth or other attributes
     */
    data class UserInfoRequired(val requiredFields: List<RequiredField>?) : CheckInError() {
        /**
         * Sealed, so a when over Name, DateOfBirth and Other needs no else branch. requiredFields
         * may itself be null, so callers handle null apart from an empty list.
         */
        sealed class RequiredField

        /**
         * Attributes other than these two arrive as Other, carrying their name as text.
         */
        data object Name : RequiredField()
        data object DateOfBirth : RequiredField()

        /**
         * Other attribute
         * @property requiredField Name of attribute
         */
        data class Other(val requiredField: String) : RequiredField()
    }

    /**
     * Something wrong with the user's age
     */
    data object UserAgeMismatch : CheckInError()

    /**
     * User can't check in as he is blocked
     */
    data object UserBlocked : CheckInError()

    /**
     * User has full traveler pass already validated, no need to check-in
     */
    data object UserHasFullPass : CheckInError()

    /**
     * User's account in insolvent state
     */
    data class Insolvent(val reason: Reason?) : CheckInError() {
        /**
         * Sealed, but reason may be null, so a when over it also needs a null case.
         */
        sealed class Reason

        data class Other(val otherReason: String) : Reason()
        data object UnsettledTransactions : Reason()
        data object InvalidPaymentMethodForSelectedRegion : Reason()
    }

    /**
     * Invalid state of SDK for check-in
     */
    data object InvalidState : CheckInError()

    /**
     * Network error occurred during check-in processing
     */
    data class Network(val networkError: Throwable) : CheckInError()

    /**
     * Unknown error, can contain SDK error details
     */
    data class Unknown(
        val status: Int?,
        val code: Int,
        val message: String?,
        val data: String?,
        val debugThrowable: Throwable?
    ) : CheckInError()
}
