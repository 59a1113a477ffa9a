/*
 * Implements the callback-style User API. Each request is sent through the bridge's
 * fetchAndDispatch, which receives the dispatcher, a lambda performing the PreviewUser call, and a
 * handler for the failure. Payment members and the rest of PreviewUser are delegated directly. The
 * token holder supplies the authorization token and handles local logout. The private companion
 * turns each typed error into a dispatcher callback: common errors go to dispatchCommonError, and
 * each specific error goes to its own method.
 */
package com.zalririx.sdk.internal

import com.zalririx.sdk.api.domains.Page
import com.zalririx.sdk.api.domains.pass.Pass
import com.zalririx.sdk.api.domains.user.ZalririxAuthorizationToken
import com.zalririx.sdk.api.domains.user.PushToken
import com.zalririx.sdk.api.domains.user.UserDetails
import com.zalririx.sdk.api.error.AlreadyExistsError
import com.zalririx.sdk.api.error.CommonErrors
import com.zalririx.sdk.api.error.CreatePassError
import com.zalririx.sdk.api.error.DeletePassError
import com.zalririx.sdk.api.error.FirstOrLastNameMissingError
import com.zalririx.sdk.api.error.GetPassesError
import com.zalririx.sdk.api.error.GetUserDetailsError
import com.zalririx.sdk.api.error.NotFound
import com.zalririx.sdk.api.error.OriginalCommunityAlreadyExistError
import com.zalririx.sdk.api.error.PassActiveOnAnotherDeviceError
import com.zalririx.sdk.api.error.PassCannotBeCreatedError
import com.zalririx.sdk.api.error.PersonalDataNotMatchingCardDataError
import com.zalririx.sdk.api.error.SetOriginalCommunityError
import com.zalririx.sdk.api.error.SetUserDetailsError
import com.zalririx.sdk.api.error.ZoneNotFoundError
import com.zalririx.sdk.api.services.User
import com.zalririx.sdk.api.services.UserPayments
import com.zalririx.sdk.api.services.preview.PreviewUser
import com.zalririx.sdk.api.services.tracking.domain.CommunityId
import com.zalririx.sdk.api.utils.DispatcherWithAuthedApiCall
import com.zalririx.sdk.internal.CommonErrorDispatcher.Companion.dispatchCommonError

/**
 * Members of UserPayments and PreviewUser that this class does not override are forwarded to the
 * injected objects by Kotlin interface delegation.
 */
class UserGateway(
    private val tokenStorage: AuthTokenHolder,
    private val userPayments: UserPayments,
    val previewUser: PreviewUser,
    private val bridge: AsyncDataRunner,
) : User, UserPayments by userPayments, PreviewUser by previewUser {

    /**
     * The middle lambda performs the call. The trailing lambda receives the failure and hands it
     * to the matching mapper, which selects the dispatcher callback.
     */
    override fun getUserDetails(dispatcher: User.GetUserDetailsDispatcher) =
        bridge.fetchAndDispatch(dispatcher, { previewUser.getUserDetails() }) { error ->
            mapGetUserDetailsError(dispatcher, error)
        }

    override fun updateUserDetails(
        update: UserDetails.Update,
        dispatcher: User.SetUserDetailsDispatcher,
    ) = bridge.fetchAndDispatch(dispatcher, { previewUser.updateUserDetails(update) }) { error ->
        mapSetUserDetailsError(dispatcher, error)
    }

    override fun getPasses(page: Page, dispatcher: User.GetPassesDispatcher) =
        bridge.fetchAndDispatch(dispatcher, { previewUser.getPasses(page) }) { error ->
            mapGetPassesError(dispatcher, error)
        }

    override fun createPass(pass: Pass, dispatcher: User.CreatePassDispatcher) =
        bridge.fetchAndDispatch(dispatcher, { previewUser.createPass(pass) }) { error ->
            mapCreatePassError(dispatcher, error)
        }

    override fun deletePass(passId: String, dispatcher: User.DeletePassDispatcher) =
        bridge.fetchAndDispatch(dispatcher, { previewUser.deletePass(passId) }) { error ->
            mapDeletePassError(dispatcher, error)
        }

    override fun setOriginalCommunity(
        originalCommunity: CommunityId,
        dispatcher: User.SetOriginalCommunityDispatcher,
    ) = bridge.fetchAndDispatch(
        dispatcher,
        { previewUser.setOriginalCommunity(originalCommunity) }
    ) { error ->
        mapSetOriginalCommunityError(dispatcher, error)
    }

    /**
     * This error type is CommonErrors, so push-token failures have only the common-error path and
     * no specific callbacks.
     */
    override fun updatePushNotificationToken(
        pushToken: PushToken,
        dispatcher: DispatcherWithAuthedApiCall<Unit>,
    ) =
        bridge.fetchAndDispatch(dispatcher, { previewUser.updatePushNotificationToken(pushToken) }) { error ->
            mapCommonErrors(dispatcher, error)
        }

    /**
     * The token is read from the token holder on each access and is not stored in this class.
     */
    override val authorizationToken: ZalririxAuthorizationToken?
        get() = tokenStorage.getAuthorizationToken()

    /**
     * This only notifies the token holder with true; the holder decides what that changes.
     */
    override fun localLogout() = tokenStorage.onAuthorizationChanged(true)

    /**
     * Each mapper's when is used as an expression without an else branch, so it must cover every
     * error case. Adding a case to one of these error types stops compilation until a branch
     * handles it.
     */
    private companion object {
        private inline fun mapGetUserDetailsError(
            dispatcher: User.GetUserDetailsDispatcher,
            error: GetUserDetailsError,
        ): Unit = when (error) {
            is CommonErrors -> dispatchCommonError(error, dispatcher)
            // The first matching branch wins, so NotFound is reached only when the error is not a
            // CommonErrors. It is matched by equality, not by type.
            NotFound -> dispatcher.onNotFound()
        }

        private inline fun mapSetUserDetailsError(
            dispatcher: User.SetUserDetailsDispatcher,
            error: SetUserDetailsError,
        ): Unit = when (error) {
            is CommonErrors -> dispatchCommonError(error, dispatcher)
            NotFound -> dispatcher.onNotFound()
            FirstOrLastNameMissingError -> dispatcher.onFirstOrLastNameMissing()
        }

        private inline fun mapGetPassesError(
            dispatcher: User.GetPassesDispatcher,
            error: GetPassesError,
        ) = when (error) {
            is CommonErrors -> dispatchCommonError(error, dispatcher)
            NotFound -> dispatcher.onNotFound()
        }

        private inline fun mapCreatePassError(
            dispatcher: User.CreatePassDispatcher,
            error: CreatePassError,
        ): Unit = when (error) {
            is CommonErrors -> dispatchCommonError(error, dispatcher)
            NotFound -> dispatcher.onNotFound()
            // Each create-pass failure maps one-to-one onto its own callback; for example,
            // ZoneNotFoundError ends in onZoneNotFound.
            AlreadyExistsError -> dispatcher.onAlreadyExists()
            PassActiveOnAnotherDeviceError -> dispatcher.onPassActiveOnAnotherDevice()
            PassCannotBeCreatedError -> dispatcher.onPassCannotBeCreated()
            PersonalDataNotMatchingCardDataError -> dispatcher.onPersonalDataNotMatchingCardData()
            ZoneNotFoundError -> dispatcher.onZoneNotFound()
        }

        private inline fun mapDeletePassError(
            dispatcher: User.DeletePassDispatcher,
            error: DeletePassError,
        ) = when (error) {
            is CommonErrors -> dispatchCommonError(error, dispatcher)
            NotFound -> dispatcher.onNotFound()
        }

        private inline fun mapSetOriginalCommunityError(
            dispatcher: User.SetOriginalCommunityDispatcher,
            error: SetOriginalCommunityError,
        ) = when (error) {
            is CommonErrors -> dispatchCommonError(error, dispatcher)
            NotFound -> dispatcher.onNotFound()
            // Among these mappers, only setting the original community can report that one already
            // exists.
            OriginalCommunityAlreadyExistError -> dispatcher.onOriginalCommunityAlreadyExist()
        }

        // The star projection lets dispatchers of any result type share this single common-error
        // path.
        private inline fun mapCommonErrors(
            call: DispatcherWithAuthedApiCall<*>,
            error: CommonErrors,
        ) {
            dispatchCommonError(error, call)
        }
    }
}
