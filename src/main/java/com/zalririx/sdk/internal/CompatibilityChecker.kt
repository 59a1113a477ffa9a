package com.zalririx.sdk.internal

import com.zalririx.sdk.internal.adapters.https.model.ErrorResponseImpl
import com.zalririx.sdk.internal.adapters.https.model.ErrorResponseInternal
import com.zalririx.sdk.internal.adapters.json.CompatibilityRest
import arrow.core.Either
import result.ApiResult
import result.fold
import result.mapError
import result.onFailure
import result.onSuccess

class CompatibilityChecker internal constructor(
    internal val infoHttpAdapter: InfoHttpAdapter,
    private val bridge: AsyncDataRunner,
    private val stateChangeEventListener: (StateChangeEvent) -> Unit,
) : CompatibilityCheck {

    private companion object {
        /**
         * Both a failed fetch and a missing body end as ERROR, and each case is logged.
         */
        fun onCompatibilityResult(
            checker: CompatibilityChecker,
            it: ApiResult<CompatibilityRest?, Throwable>
        ) {
            val result = it.mapError { throwable -> ErrorResponseImpl(throwable) }

            result.onFailure { errorResponse: ErrorResponseInternal ->
                SdkLog.e(
                    "CompatibilityChecker",
                    "getCompatibilityAsync() onFailure: ${errorResponse.message}",
                    errorResponse.throwable
                )
            }

            result.onSuccess {
                if (it == null) {
                    SdkLog.error(
                        "CompatibilityChecker",
                        "clientCompatibility was not found in info response"
                    )
                }
            }

            // ERROR is stored rather than kept as UNKNOWN, and checkCompatibility refetches on
            // either, so a failure is retried on the next check.
            checker.compatibility = result.fold(
                onSuccess = { it ?: CompatibilityRest.ERROR },
                onFailure = { CompatibilityRest.ERROR }
            )

            // UNSUPPORTED also raises ClientExpiredEvent, before the listener gets the result.
            if (checker.compatibility == CompatibilityRest.UNSUPPORTED) {
                checker.stateChangeEventListener(ClientExpiredEvent)
            }
            checker.receiveCallback?.handleCompatibility(checker.compatibility)
        }
    }

    override fun checkCompatibility() {
        // Known results are answered from the stored value. Only UNKNOWN or ERROR go to the
        // network.
        if (compatibility == CompatibilityRest.UNKNOWN ||
            compatibility == CompatibilityRest.ERROR
        ) {
            bridge.runInBackground({ infoHttpAdapter.fetchCompatibility() }) {
                onCompatibilityResult(this, it)
            }
        } else {
            receiveCallback?.handleCompatibility(compatibility)
        }
    }

    /**
     * With no listener, results are still stored but are not reported.
     */
    var receiveCallback: CompatibilityHandler? = null

    var compatibility: CompatibilityRest = CompatibilityRest.UNKNOWN
}

/** The client compatibility from the backend's info; a failed call gives its error as a throwable. */
internal suspend fun InfoHttpAdapter.fetchCompatibility(): ApiResult<CompatibilityRest?, Throwable> =
    when (val info = getInfo().toResult()) {
        is ApiResult.Success -> ApiResult.Success(info.value.clientCompatibility)
        is ApiResult.Failure -> info
    }

/** An HTTP adapter's result as the SDK's result: the body, or the error response as a throwable. */
internal fun <T> Either<ErrorResponseInternal, T>.toResult(): ApiResult<T, Throwable> =
    when (this) {
        is Either.Right -> ApiResult.Success(value)
        is Either.Left -> ApiResult.Failure(value.throwable ?: ApiErrorException(value))
    }
