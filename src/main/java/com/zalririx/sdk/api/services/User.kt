package com.zalririx.sdk.api.services

import com.zalririx.sdk.api.domains.Page
import com.zalririx.sdk.api.domains.PagedContainer
import com.zalririx.sdk.api.domains.pass.Pass
import com.zalririx.sdk.api.domains.user.ZalririxAuthorizationToken
import com.zalririx.sdk.api.domains.user.PushToken
import com.zalririx.sdk.api.domains.user.UserDetails
import com.zalririx.sdk.api.services.preview.PreviewUser
import com.zalririx.sdk.api.services.tracking.domain.CommunityId
import com.zalririx.sdk.api.utils.Dispatcher
import com.zalririx.sdk.api.utils.DispatcherWithAuthedApiCall

/**
 * The currently logged-in User.
 */
interface User : UserPayments, PreviewUser {
    /**
     * Mixes in Dispatcher.NotFound beside the authed-call outcomes, and success carries the
     * UserDetails.
     */
    interface GetUserDetailsDispatcher : DispatcherWithAuthedApiCall<UserDetails>, Dispatcher.NotFound

    /**
     * Success carries the resulting UserDetails. A missing or empty first or last name gets its
     * own callback instead of a generic failure.
     */
    interface SetUserDetailsDispatcher : DispatcherWithAuthedApiCall<UserDetails>, Dispatcher.NotFound {
        /**
         * The first name or the last name is missing or empty.
         */
        fun onFirstOrLastNameMissing()
    }

    /**
     * Success carries one page of passes per call, newest first.
     */
    interface GetPassesDispatcher : DispatcherWithAuthedApiCall<PagedContainer<Pass>>, Dispatcher.NotFound

    /**
     * Besides the generic outcomes, each of the five callbacks names one distinct reason the pass
     * was refused, so callers can react to each separately.
     */
    interface CreatePassDispatcher : DispatcherWithAuthedApiCall<Pass>, Dispatcher.NotFound {
        /**
         * The user already has a pass of this type.
         */
        fun onAlreadyExists()

        /**
         * The pass cannot be created.
         */
        fun onPassCannotBeCreated()

        /**
         * The target zone is unknown.
         */
        fun onZoneNotFound()

        /**
         * The personal data given in the pass case does not match the data saved in the user details.
         */
        fun onPersonalDataNotMatchingCardData()

        /**
         * The pass of this type is active on another device.
         */
        fun onPassActiveOnAnotherDevice()
    }

    /**
     * Success carries the CommunityId. An original community that already exists is reported
     * through onOriginalCommunityAlreadyExist, not as success.
     */
    interface SetOriginalCommunityDispatcher : DispatcherWithAuthedApiCall<CommunityId>, Dispatcher.NotFound {
        /**
         * The original community already exists for this user.
         */
        fun onOriginalCommunityAlreadyExist()
    }

    /**
     * Unit means success carries no data; only the callback itself signals completion.
     */
    interface DeletePassDispatcher : DispatcherWithAuthedApiCall<Unit>, Dispatcher.NotFound

    /**
     * Gives the authorization header used for http requests.
     */
    val authorizationToken: ZalririxAuthorizationToken?

    /**
     * Logout the user, but only locally on the SDK.
     */
    fun localLogout()

    /**
     * Gets the user details of the current user logged in.
     */
    fun getUserDetails(dispatcher: GetUserDetailsDispatcher)

    /**
     * Changes the user details of the current username.
     */
    fun updateUserDetails(
        update: UserDetails.Update,
        dispatcher: SetUserDetailsDispatcher,
    )

    /**
     * Updates the push token.
     */
    fun updatePushNotificationToken(
        pushToken: PushToken,
        dispatcher: DispatcherWithAuthedApiCall<Unit>,
    )

    /**
     * Get a paged list of passes sorted by date (DESC).
     */
    fun getPasses(page: Page, dispatcher: GetPassesDispatcher)

    /**
     * Create a pass.
     */
    fun createPass(pass: Pass, dispatcher: CreatePassDispatcher)

    /**
     * Set a users own information, such as his community id.
     */
    fun setOriginalCommunity(originalCommunityId: CommunityId, dispatcher: SetOriginalCommunityDispatcher)

    /**
     * Delete a pass.
     */
    fun deletePass(passId: String, dispatcher: DeletePassDispatcher)
}
