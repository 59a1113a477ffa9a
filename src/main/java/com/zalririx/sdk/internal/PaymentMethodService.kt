/*
 * Implements the preview user-payments API by sending payment profile and payment method requests
 * through the HTTP adapter and turning each outcome into a public result. Each method wraps an
 * adapter call in a request object or lambda and runs it, usually through HttpRequest.execute or
 * executeNullable. It turns that into an internal result with asResult and maps any
 * ErrorResponseInternal failure to a public error, first by its kind and, for some methods, by its
 * numeric code. It then converts the outcome with toApiResult. Methods that return a single
 * profile share the two companion helpers for that mapping, while the rest repeat it inline.
 */
package com.zalririx.sdk.internal

import com.zalririx.sdk.api.domains.user.payment.PaymentMethod
import com.zalririx.sdk.api.domains.user.payment.PaymentMethodDraft
import com.zalririx.sdk.api.domains.user.payment.PaymentMethodId
import com.zalririx.sdk.api.domains.user.payment.PaymentMethodsOrdering
import com.zalririx.sdk.api.domains.user.payment.PaymentProfile
import com.zalririx.sdk.api.domains.user.payment.PaymentProfileId
import com.zalririx.sdk.api.error.ActivePaymentProfileError
import com.zalririx.sdk.api.error.AuthError
import com.zalririx.sdk.api.error.CreatePaymentMethodError
import com.zalririx.sdk.api.error.DeletePaymentMethodError
import com.zalririx.sdk.api.error.GetPaymentProfileError
import com.zalririx.sdk.api.error.GetPaymentProfilesError
import com.zalririx.sdk.api.error.OrderPaymentMethodError
import com.zalririx.sdk.api.error.CreatePaymentProfileError
import com.zalririx.sdk.api.error.NetworkError
import com.zalririx.sdk.api.error.NotFound
import com.zalririx.sdk.api.error.PaymentMethodNotFoundError
import com.zalririx.sdk.api.error.PaymentMethodRejectedError
import com.zalririx.sdk.api.error.PaymentProfileAlreadyExistsError
import com.zalririx.sdk.api.error.PaymentProfileDoesNotExistError
import com.zalririx.sdk.api.error.ServerError
import com.zalririx.sdk.api.error.UnknownError
import com.zalririx.sdk.api.error.UsedByUnsettledTransactionsError
import com.zalririx.sdk.api.error.UserHasActiveTrackerError
import com.zalririx.sdk.api.services.ApiResult
import com.zalririx.sdk.api.services.preview.PreviewUserPayments
import com.zalririx.sdk.internal.adapters.https.model.ErrorResponseImpl
import com.zalririx.sdk.internal.adapters.https.model.ErrorResponseInternal
import com.zalririx.sdk.internal.adapters.https.model.HttpRequest
import com.zalririx.sdk.internal.adapters.https.model.toPublicException
import result.ApiResult as ApiResult2
import result.toFailure
import result.toSuccess
import java.io.IOException

/**
 * The adapter is cast to HttpAdapterImpl in every public method, so at runtime it must be that
 * implementation or each call throws ClassCastException.
 */
internal class PaymentMethodService(

    private val httpAdapter: HttpAdapter,

    ) : PreviewUserPayments {

    /**
     * Creates a profile with no name or tags by running configLoadContinuation inside a lambda.
     * The outcome goes through toCreateProfileResult, so a CONFLICT_ERROR kind is reported as
     * PaymentProfileAlreadyExistsError.
     */
    override suspend fun createPaymentProfile(): ApiResult<PaymentProfile, CreatePaymentProfileError> {
        val result = HttpRequest.execute(
            { configLoadContinuation(httpAdapter as HttpAdapterImpl) }
        ).asResult()
        return toCreateProfileResult(result)
    }

    /**
     * Works like the no-argument overload but passes name and tags to CreatePaymentProfilesBlock,
     * and both overloads share the same error mapping.
     */
    override suspend fun createPaymentProfile(
        name: String,
        tags: Set<String>
    ): ApiResult<PaymentProfile, CreatePaymentProfileError> {
        val result = HttpRequest.execute(
            CreatePaymentProfilesBlock(httpAdapter as HttpAdapterImpl, name, tags)
        ).asResult()
        return toCreateProfileResult(result)
    }

    override suspend fun createPaymentMethod(
        id: PaymentProfileId,
        draft: PaymentMethodDraft
    ): ApiResult<PaymentMethod, CreatePaymentMethodError> {

        // The action's invoke is passed as a function reference, so the request runs when
        // HttpRequest.execute calls it, not when the action is built.
        val result = HttpRequest.execute(
            CreatePaymentMethodAction(httpAdapter as HttpAdapterImpl, id, draft)::invoke
        ).asResult()

        val apiResult = when (result) {
            is ApiResult2.Success -> ApiResult2.Success(result.value)
            is ApiResult2.Failure -> {
                // The kind is checked first, and the numeric code is read only when the kind
                // matches none of the four listed kinds. An AUTH_ERROR response is therefore
                // reported as AuthError whatever its code.
                val error = when (result.value.kind) {
                    ErrorResponseInternal.Kind.AUTH_ERROR -> AuthError
                    ErrorResponseInternal.Kind.NOT_FOUND_ERROR -> NotFound
                    ErrorResponseInternal.Kind.SERVER_ERROR -> ServerError
                    ErrorResponseInternal.Kind.NETWORK_ERROR -> {
                        // A network failure whose throwable is missing or is not an IOException
                        // still yields NetworkError, wrapped around a newly created IOException,
                        // so NetworkError always receives an IOException.
                        NetworkError(result.value.throwable as? IOException ?: IOException(""))
                    }

                    else -> {
                        when (result.value.code) {
                            // Only this one code becomes PaymentMethodRejectedError, and any other
                            // code reaching this branch becomes UnknownError carrying the
                            // converted exception.
                            67240704 -> PaymentMethodRejectedError
                            else -> UnknownError(result.value.toPublicException())
                        }
                    }
                }

                ApiResult2.Failure(error)
            }
        }

        // Converts the internal result type into the public ApiResult named in the return type.
        return apiResult.toApiResult()
    }

    override suspend fun deletePaymentMethod(
        id: PaymentProfileId,
        paymentMethodId: PaymentMethodId
    ): ApiResult<Unit, DeletePaymentMethodError> {

        // Unlike the other methods, this calls the adapter directly instead of going through
        // HttpRequest.execute, then converts the response with asResult.
        val result = (httpAdapter as HttpAdapterImpl).deletePaymentMethod(id, paymentMethodId).asResult()

        val apiResult = when (result) {
            is ApiResult2.Success -> ApiResult2.Success(result.value)
            is ApiResult2.Failure -> {
                val error = when (result.value.kind) {
                    ErrorResponseInternal.Kind.AUTH_ERROR -> AuthError
                    ErrorResponseInternal.Kind.NOT_FOUND_ERROR -> NotFound
                    ErrorResponseInternal.Kind.SERVER_ERROR -> ServerError
                    ErrorResponseInternal.Kind.NETWORK_ERROR -> {
                        NetworkError(result.value.throwable as? IOException ?: IOException(""))
                    }

                    else -> {
                        // Two codes map to the two deletion-specific errors, and two more collapse
                        // into NotFound, the same public error as the NOT_FOUND_ERROR kind.
                        when (result.value.code) {
                            67371521 -> UserHasActiveTrackerError
                            67371524 -> UsedByUnsettledTransactionsError
                            50397184, 50462720 -> NotFound
                            else -> UnknownError(result.value.toPublicException())
                        }
                    }
                }

                ApiResult2.Failure(error)
            }
        }

        return apiResult.toApiResult()
    }

    /**
     * executeNullable lets the request succeed with no profile, and toProfileResult then reports
     * that empty success as a failure.
     */
    override suspend fun getActivePaymentProfile(): ApiResult<PaymentProfile, ActivePaymentProfileError> {
        val result = HttpRequest.executeNullable(
            GetActivePaymentProfileRequest(httpAdapter as HttpAdapterImpl)
        ).asResult()

        return toProfileResult(result)
    }

    override suspend fun getPaymentProfile(): ApiResult<PaymentProfile, GetPaymentProfileError> {
        // No specific codes are checked here, so any kind other than auth, not found, server or
        // network becomes UnknownError.
        val result = HttpRequest
            .execute(
                GetPaymentProfileContinuation(httpAdapter as HttpAdapterImpl)::invoke
            ).asResult()

        val apiResult = when (result) {
            is ApiResult2.Success -> ApiResult2.Success(result.value)
            is ApiResult2.Failure -> {
                val error = when (result.value.kind) {
                    ErrorResponseInternal.Kind.AUTH_ERROR -> AuthError
                    ErrorResponseInternal.Kind.NOT_FOUND_ERROR -> NotFound
                    ErrorResponseInternal.Kind.SERVER_ERROR -> ServerError
                    ErrorResponseInternal.Kind.NETWORK_ERROR -> {
                        NetworkError(result.value.throwable as? IOException ?: IOException(""))
                    }

                    else -> UnknownError(result.value.toPublicException())
                }

                ApiResult2.Failure(error)
            }
        }

        return apiResult.toApiResult()
    }

    /**
     * On success the list is returned as it is, and an empty list counts as a success, not a
     * failure.
     */
    override suspend fun getPaymentProfiles(): ApiResult<List<PaymentProfile>, GetPaymentProfilesError> {
        val result = HttpRequest
            .execute(
                { (httpAdapter as HttpAdapterImpl).getPaymentProfiles() }
            ).asResult()

        val apiResult = when (result) {
            is ApiResult2.Success -> ApiResult2.Success(result.value)
            is ApiResult2.Failure -> {
                val error = when (result.value.kind) {
                    ErrorResponseInternal.Kind.AUTH_ERROR -> AuthError
                    ErrorResponseInternal.Kind.NOT_FOUND_ERROR -> NotFound
                    ErrorResponseInternal.Kind.SERVER_ERROR -> ServerError
                    ErrorResponseInternal.Kind.NETWORK_ERROR -> {
                        NetworkError(result.value.throwable as? IOException ?: IOException(""))
                    }

                    else -> UnknownError(result.value.toPublicException())
                }

                ApiResult2.Failure(error)
            }
        }

        return apiResult.toApiResult()
    }

    override suspend fun orderPaymentMethod(
        id: PaymentProfileId,
        ordering: PaymentMethodsOrdering
    ): ApiResult<List<PaymentMethodId>, OrderPaymentMethodError> {

        val result = HttpRequest.execute(
            PaymentMethodsOrderingLambda(httpAdapter as HttpAdapterImpl, id, ordering)::invoke
        ).asResult()

        val apiResult = when (result) {
            is ApiResult2.Success -> ApiResult2.Success(result.value)
            is ApiResult2.Failure -> {
                val error = when (result.value.kind) {
                    ErrorResponseInternal.Kind.AUTH_ERROR -> AuthError
                    ErrorResponseInternal.Kind.NOT_FOUND_ERROR -> NotFound
                    ErrorResponseInternal.Kind.SERVER_ERROR -> ServerError
                    ErrorResponseInternal.Kind.NETWORK_ERROR -> {
                        NetworkError(
                            result.value.throwable as? IOException ?: IOException("")
                        )
                    }

                    else -> {
                        // These tables are per method: 50397184 maps to NotFound both here and in
                        // deletePaymentMethod, but 50462720 maps to
                        // PaymentProfileDoesNotExistError here and to NotFound there. Editing one
                        // table does not change the other.
                        when (result.value.code) {
                            50397184 -> NotFound
                            50462720 -> PaymentProfileDoesNotExistError
                            50561031 -> PaymentMethodNotFoundError
                            else -> UnknownError(result.value.toPublicException())
                        }
                    }
                }

                ApiResult2.Failure(error)
            }
        }

        return apiResult.toApiResult()
    }

    /**
     * Shares toProfileResult with getActivePaymentProfile, so an activation that succeeds without
     * returning a profile reaches the caller as a failure instead of a null success.
     */
    override suspend fun setActivePaymentProfile(id: PaymentProfileId): ApiResult<PaymentProfile, ActivePaymentProfileError> {
        val result = HttpRequest.executeNullable(
            { (httpAdapter as HttpAdapterImpl).activatePaymentProfile(id) }
        ).asResult()

        return toProfileResult(result)
    }

    /**
     * The helpers live in a private companion object and take only the result, so they read no
     * service state and can be shared by several methods.
     */
    private companion object {
        fun toProfileResult(result: ApiResult2<PaymentProfile?, ErrorResponseInternal>): ApiResult<PaymentProfile, ActivePaymentProfileError> {
            // A successful response without a profile is reported as a failure
            val result = when (result) {
                is ApiResult2.Success -> {
                    // If the success holds a profile it is rewrapped as a non-null success.
                    // Success(null) becomes a failure built from ErrorResponseImpl with 204 for
                    // both numeric arguments, which then goes through the kind mapping below like
                    // any other failure.
                    result.value?.let {
                        result.value.toSuccess()
                    } ?: ErrorResponseImpl(204, 204, "Empty PaymentProfile.").toFailure()
                }
                is ApiResult2.Failure -> result
            }
            // This second pass is needed because the first only normalises a null success and
            // leaves all failures, including the new one, still in the internal error type.
            val apiResult = when (result) {
                is ApiResult2.Success -> ApiResult2.Success(result.value)
                is ApiResult2.Failure -> {
                    val error = when (result.value.kind) {
                        ErrorResponseInternal.Kind.AUTH_ERROR -> AuthError
                        ErrorResponseInternal.Kind.NOT_FOUND_ERROR -> NotFound
                        ErrorResponseInternal.Kind.SERVER_ERROR -> ServerError
                        ErrorResponseInternal.Kind.NETWORK_ERROR -> {
                            NetworkError(result.value.throwable as? IOException ?: IOException(""))
                        }

                        else -> UnknownError(result.value.toPublicException())
                    }

                    ApiResult2.Failure(error)
                }
            }

            return apiResult.toApiResult()
        }

        /**
         * Used by both createPaymentProfile overloads and is the only mapping in this class that
         * handles CONFLICT_ERROR.
         */
        fun toCreateProfileResult(result: ApiResult2<PaymentProfile, ErrorResponseInternal>): ApiResult<PaymentProfile, CreatePaymentProfileError> {
            val apiResult = when (result) {
                is ApiResult2.Success -> ApiResult2.Success(result.value)
                is ApiResult2.Failure -> {
                    val error = when (result.value.kind) {
                        ErrorResponseInternal.Kind.AUTH_ERROR -> AuthError
                        ErrorResponseInternal.Kind.NOT_FOUND_ERROR -> NotFound
                        ErrorResponseInternal.Kind.SERVER_ERROR -> ServerError
                        ErrorResponseInternal.Kind.CONFLICT_ERROR ->
                            PaymentProfileAlreadyExistsError
                        ErrorResponseInternal.Kind.NETWORK_ERROR -> {
                            NetworkError(result.value.throwable as? IOException ?: IOException(""))
                        }

                        else -> UnknownError(result.value.toPublicException())
                    }

                    // The safe cast covers any mapped error that is not a
                    // CreatePaymentProfileError by replacing it with UnknownError, so the Failure
                    // always matches the declared error type.
                    ApiResult2.Failure(
                        error as? CreatePaymentProfileError
                            ?: UnknownError(result.value.toPublicException())
                    )
                }
            }

            // As in the other methods, the internal result is converted to the public ApiResult
            // only after the error has been mapped.
            return apiResult.toApiResult()
        }
    }

}
