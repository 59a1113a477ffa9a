/*
 * Implements the PreviewUser pass and user operations by calling UserHttpAdapter and turning each
 * raw result into the public ApiResult through toApiResult. Every method follows the same path:
 * call the adapter, wrap the response with asResult, map the failure kind to NotFound, AuthError,
 * ServerError or NetworkError, and fall back to UnknownError for anything else. Some methods first
 * check specific numeric codes that map to operation-specific errors. getUserDetails also passes
 * fetched details to UserDetailsApplier on the main dispatcher, and updateUserDetails chains a
 * read and a write.
 */
package com.zalririx.sdk.internal

import com.zalririx.sdk.api.domains.Page
import com.zalririx.sdk.api.domains.PagedContainer
import com.zalririx.sdk.api.domains.pass.Pass
import com.zalririx.sdk.api.domains.user.PushToken
import com.zalririx.sdk.api.domains.user.UserDetails
import com.zalririx.sdk.api.error.AlreadyExistsError
import com.zalririx.sdk.api.error.AuthError
import com.zalririx.sdk.api.error.CommonErrors
import com.zalririx.sdk.api.error.FirstOrLastNameMissingError
import com.zalririx.sdk.api.error.NetworkError
import com.zalririx.sdk.api.error.NotFound
import com.zalririx.sdk.api.error.OriginalCommunityAlreadyExistError
import com.zalririx.sdk.api.error.PassActiveOnAnotherDeviceError
import com.zalririx.sdk.api.error.PassCannotBeCreatedError
import com.zalririx.sdk.api.error.PersonalDataNotMatchingCardDataError
import com.zalririx.sdk.api.error.ServerError
import com.zalririx.sdk.api.error.UnknownError
import com.zalririx.sdk.api.error.ZoneNotFoundError
import com.zalririx.sdk.api.services.preview.PreviewUser
import com.zalririx.sdk.api.services.tracking.domain.CommunityId
import com.zalririx.sdk.internal.adapters.https.model.ErrorResponseInternal
import com.zalririx.sdk.internal.adapters.https.model.toPublicException
import com.zalririx.sdk.internal.adapters.json.pass.UnknownPassTypeRest
import com.zalririx.sdk.internal.domains.user.OriginalCommunityId
import com.zalririx.sdk.internal.domains.user.UserDetailsImpl
import java.io.IOException
import kotlinx.coroutines.withContext
import result.ApiResult
import com.zalririx.sdk.api.services.ApiResult as PublicApiResult
import com.zalririx.sdk.api.error.CreatePassError
import com.zalririx.sdk.api.error.DeletePassError
import com.zalririx.sdk.api.error.GetPassesError
import com.zalririx.sdk.api.error.GetUserDetailsError
import com.zalririx.sdk.api.error.SetOriginalCommunityError
import com.zalririx.sdk.api.error.SetUserDetailsError
import result.failure
import result.success

/**
 * The repository keeps no mutable state of its own. Each call goes straight to userHttpAdapter,
 * and in the methods here dispatcherProvider is only used to switch to the main dispatcher in
 * getUserDetails.
 */
@Suppress("ConstructorParameterNaming")
internal class PassRepository(
    private val userHttpAdapter: UserHttpAdapter,
    @Suppress("ConstructorParameterNaming")
    private val dispatcherProvider: DispatcherProvider,
    val clientOptionsHandler: Any?,
    val communityIdsListeners: List<ListListener>?,
) : PreviewUser {
    override suspend fun createPass(pass: Pass): PublicApiResult<Pass, CreatePassError> {
        // This is a precondition: a pass that already has an ID throws a RuntimeException before
        // any network call, rather than returning a failure result.
        if (pass?.id() != null) {
            throw RuntimeException("Passes can't be created if the ID is already set")
        }

        // After asResult, a failure carries a value with kind, code and throwable, and a success
        // carries the pass as the adapter returned it.
        val api = userHttpAdapter.createPass(
            PassMapper.toRest(pass),
        ).asResult()

        val apiResult = when (api) {
            is ApiResult.Failure -> when (api.value.kind) {
                ErrorResponseInternal.Kind.NOT_FOUND_ERROR -> NotFound.failure<Pass>()
                ErrorResponseInternal.Kind.AUTH_ERROR -> AuthError.failure<Pass>()
                ErrorResponseInternal.Kind.SERVER_ERROR -> ServerError.failure<Pass>()
                // NetworkError requires an IOException, so any other throwable, or a missing one,
                // is replaced by a newly created IOException.
                ErrorResponseInternal.Kind.NETWORK_ERROR -> NetworkError(api.value.throwable as? IOException ?: IOException("")).failure<Pass>()
                else -> when (api.value.code) {
                    // Each listed code maps to its own error. Any other code yields null, and the
                    // elvis below wraps toPublicException in UnknownError. For example, code
                    // 50561028 gives ZoneNotFoundError, while an unlisted code gives UnknownError.
                    67207186 -> AlreadyExistsError.failure<Pass>()
                    67207180 -> PassActiveOnAnotherDeviceError.failure<Pass>()
                    67207179 -> PersonalDataNotMatchingCardDataError.failure<Pass>()
                    67207181 -> PassCannotBeCreatedError.failure<Pass>()
                    50561028 -> ZoneNotFoundError.failure<Pass>()
                    else -> null
                } ?: UnknownError(api.value.toPublicException()).failure<Pass>()
            }

            is ApiResult.Success -> when (api.value) {
                is UnknownPassTypeRest -> PassCannotBeCreatedError.failure<Pass>()
                else -> toDomainPass(api.value).success()
            }
        }
        // toApiResult converts the internal result type into the public ApiResult declared by
        // PreviewUser. Every method in this class ends this way.
        return apiResult.toApiResult()
    }

    override suspend fun deletePass(passId: String): PublicApiResult<Unit, DeletePassError> {
        // Delete has no code-specific errors, so every failure outside the four kinds becomes
        // UnknownError.
        val api = userHttpAdapter.delete(passId).asResult()

        val apiResult = when (api) {
            is ApiResult.Failure -> when (api.value.kind) {
                ErrorResponseInternal.Kind.NOT_FOUND_ERROR -> NotFound.failure<Unit>()
                ErrorResponseInternal.Kind.AUTH_ERROR -> AuthError.failure<Unit>()
                ErrorResponseInternal.Kind.SERVER_ERROR -> ServerError.failure<Unit>()
                ErrorResponseInternal.Kind.NETWORK_ERROR -> NetworkError(api.value.throwable as? IOException ?: IOException("")).failure<Unit>()
                else -> UnknownError(api.value.toPublicException()).failure()
            }

            is ApiResult.Success -> api.value.success()
        }
        return apiResult.toApiResult()
    }

    override suspend fun getPasses(page: Page): PublicApiResult<PagedContainer<Pass>, GetPassesError> {
        val api = userHttpAdapter.load(page).map { PagedContainer(it.nextPage, toDomainPasses(it.items)) }.asResult()

        val apiResult = when (api) {
            is ApiResult.Failure -> when (api.value.kind) {
                ErrorResponseInternal.Kind.NOT_FOUND_ERROR -> NotFound.failure<PagedContainer<Pass>>()
                ErrorResponseInternal.Kind.AUTH_ERROR -> AuthError.failure<PagedContainer<Pass>>()
                ErrorResponseInternal.Kind.SERVER_ERROR -> ServerError.failure<PagedContainer<Pass>>()
                ErrorResponseInternal.Kind.NETWORK_ERROR -> NetworkError(api.value.throwable as? IOException ?: IOException("")).failure<PagedContainer<Pass>>()
                else -> UnknownError(api.value.toPublicException()).failure()
            }

            is ApiResult.Success -> api.value.success()
        }
        return apiResult.toApiResult()
    }

    override suspend fun getUserDetails(): PublicApiResult<UserDetails, GetUserDetailsError> {
        val api = userHttpAdapter.getUserDetails().asResult()

        if (api is ApiResult.Success) {
            // The details are applied before the result is built, and the call suspends until the
            // applier finishes on the main dispatcher. If the applier throws, the exception leaves
            // this method and no result is returned. A failed fetch skips this block entirely.
            withContext<Unit>(dispatcherProvider.main) {
                UserDetailsApplier(this@PassRepository, api.value)()
            }
        }

        val apiResult = when (api) {
            is ApiResult.Failure -> when (api.value.kind) {
                ErrorResponseInternal.Kind.NOT_FOUND_ERROR -> NotFound.failure<UserDetails>()
                ErrorResponseInternal.Kind.AUTH_ERROR -> AuthError.failure<UserDetails>()
                ErrorResponseInternal.Kind.SERVER_ERROR -> ServerError.failure<UserDetails>()
                ErrorResponseInternal.Kind.NETWORK_ERROR -> NetworkError(api.value.throwable as? IOException ?: IOException("")).failure<UserDetails>()
                else -> UnknownError(api.value.toPublicException()).failure()
            }

            is ApiResult.Success -> api.value.success()
        }
        return apiResult.toApiResult()
    }

    override suspend fun setOriginalCommunity(id: CommunityId): PublicApiResult<CommunityId, SetOriginalCommunityError> {
        // The caller's id is wrapped in OriginalCommunityId for the request. The returned
        // CommunityId is built from the originalCommunity value in the response, not from the
        // argument.
        val api = userHttpAdapter.setOriginalCommunity(OriginalCommunityId(id.value())).map { CommunityId.create(it.originalCommunity) }.asResult()

        val apiResult = when (api) {
            is ApiResult.Failure -> when (api.value.kind) {
                ErrorResponseInternal.Kind.NOT_FOUND_ERROR -> NotFound.failure<CommunityId>()
                ErrorResponseInternal.Kind.AUTH_ERROR -> AuthError.failure<CommunityId>()
                ErrorResponseInternal.Kind.SERVER_ERROR -> ServerError.failure<CommunityId>()
                ErrorResponseInternal.Kind.NETWORK_ERROR -> NetworkError(api.value.throwable as? IOException ?: IOException("")).failure<CommunityId>()
                else -> when (api.value.code) {
                    // Only this code maps to OriginalCommunityAlreadyExistError. Every other code
                    // falls back to UnknownError.
                    33619968 -> OriginalCommunityAlreadyExistError.failure<CommunityId>()
                    else -> null
                } ?: UnknownError(api.value.toPublicException()).failure<CommunityId>()
            }

            is ApiResult.Success -> api.value.success()
        }
        return apiResult.toApiResult()
    }

    override suspend fun updatePushNotificationToken(token: PushToken): PublicApiResult<Unit, CommonErrors> {
        val api = userHttpAdapter.registerPushToken(token).asResult()

        val apiResult = when (api) {
            is ApiResult.Failure -> (when (api.value.kind) {
                ErrorResponseInternal.Kind.NOT_FOUND_ERROR -> NotFound
                ErrorResponseInternal.Kind.AUTH_ERROR -> AuthError
                ErrorResponseInternal.Kind.SERVER_ERROR -> ServerError
                ErrorResponseInternal.Kind.NETWORK_ERROR -> NetworkError(api.value.throwable as? IOException ?: IOException(""))
                else -> UnknownError(api.value.toPublicException())
            } as? CommonErrors ?: UnknownError(api.value.toPublicException())).failure<Unit>()

            is ApiResult.Success -> api.value.success()
        }
        return apiResult.toApiResult()
    }

    override suspend fun updateUserDetails(update: UserDetails.Update): PublicApiResult<UserDetails, SetUserDetailsError> {
        // The update is a read followed by a write. The current details are fetched, the update is
        // applied on top of them, and the result is cast to UserDetailsImpl. That cast throws if
        // applying returns a different type.
        val api = userHttpAdapter.getUserDetails().map { it.applying(update) as UserDetailsImpl }.asResult()

        // The write runs only if the read succeeded. A failed read is passed through unchanged, so
        // it goes through the same error mapping as a failed write.
        val apiResult = when (api) {
            is ApiResult.Success -> userHttpAdapter.updateUserDetails(api.value).asResult()
            is ApiResult.Failure -> api
        }

        // The caller cannot tell from the error alone whether the read or the write failed,
        // because both go through this one mapping.
        val updateApiResult = when (apiResult) {
            is ApiResult.Failure -> when (apiResult.value.kind) {
                ErrorResponseInternal.Kind.NOT_FOUND_ERROR -> NotFound.failure<UserDetails>()
                ErrorResponseInternal.Kind.AUTH_ERROR -> AuthError.failure<UserDetails>()
                ErrorResponseInternal.Kind.SERVER_ERROR -> ServerError.failure<UserDetails>()
                ErrorResponseInternal.Kind.NETWORK_ERROR -> NetworkError(apiResult.value.throwable as? IOException ?: IOException("")).failure<UserDetails>()
                else -> when (apiResult.value.code) {
                    // Only this code maps to FirstOrLastNameMissingError. Other codes from either
                    // the read or the write become UnknownError.
                    17105409 -> FirstOrLastNameMissingError.failure<UserDetails>()
                    else -> null
                } ?: UnknownError(apiResult.value.toPublicException()).failure<UserDetails>()
            }

            is ApiResult.Success -> apiResult.value.success()
        }
        return updateApiResult.toApiResult()
    }
}

// A failure typed by the call's success type, as the mappings above write it: failure<Pass>().
private fun <T> NotFound.failure(): ApiResult<T, NotFound> = ApiResult.Failure(this)
/**
 * updatePushNotificationToken calls this overload on a value already typed as CommonErrors. Its
 * failure therefore has CommonErrors as the error type, unlike the single-error overloads around
 * it.
 */
private fun <T> CommonErrors.failure(): ApiResult<T, CommonErrors> = ApiResult.Failure(this)
private fun <T> AuthError.failure(): ApiResult<T, AuthError> = ApiResult.Failure(this)
private fun <T> ServerError.failure(): ApiResult<T, ServerError> = ApiResult.Failure(this)
private fun <T> NetworkError.failure(): ApiResult<T, NetworkError> = ApiResult.Failure(this)
private fun <T> UnknownError.failure(): ApiResult<T, UnknownError> = ApiResult.Failure(this)
private fun <T> AlreadyExistsError.failure(): ApiResult<T, AlreadyExistsError> = ApiResult.Failure(this)
private fun <T> PassActiveOnAnotherDeviceError.failure(): ApiResult<T, PassActiveOnAnotherDeviceError> = ApiResult.Failure(this)
private fun <T> PersonalDataNotMatchingCardDataError.failure(): ApiResult<T, PersonalDataNotMatchingCardDataError> = ApiResult.Failure(this)
private fun <T> PassCannotBeCreatedError.failure(): ApiResult<T, PassCannotBeCreatedError> = ApiResult.Failure(this)
private fun <T> ZoneNotFoundError.failure(): ApiResult<T, ZoneNotFoundError> = ApiResult.Failure(this)
private fun <T> OriginalCommunityAlreadyExistError.failure(): ApiResult<T, OriginalCommunityAlreadyExistError> = ApiResult.Failure(this)
private fun <T> FirstOrLastNameMissingError.failure(): ApiResult<T, FirstOrLastNameMissingError> = ApiResult.Failure(this)
