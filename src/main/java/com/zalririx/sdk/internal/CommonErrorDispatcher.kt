/*
 * Routes each kind of common error to the matching callback on a dispatcher, passing the cause
 * along for network and unknown errors. The extension function at the end lets a caller start the
 * same dispatch from the error itself.
 */
package com.zalririx.sdk.internal

import com.zalririx.sdk.api.error.AuthError
import com.zalririx.sdk.api.error.CommonErrors
import com.zalririx.sdk.api.error.NetworkError
import com.zalririx.sdk.api.error.ServerError
import com.zalririx.sdk.api.error.UnknownError
import com.zalririx.sdk.api.utils.DispatcherWithAuthedApiCall

internal abstract class CommonErrorDispatcher {
    companion object {
        fun dispatchCommonError(commonError: CommonErrors, dispatcher: DispatcherWithAuthedApiCall<*>) {
            when (commonError) {
                // AuthError and ServerError are matched as single objects, while network and
                // unknown errors are matched by type so their cause can be read.
                AuthError -> dispatcher.onAuthError()
                is NetworkError -> dispatcher.onNetworkError(commonError.cause)
                ServerError -> dispatcher.onServerError()
                is UnknownError -> dispatcher.onUnknownError(commonError.cause)
            }
        }
    }
}

/** Hands a common error to the dispatcher's callback for it. */
internal fun CommonErrors.dispatchToErrorDispatcher(dispatcher: DispatcherWithAuthedApiCall<*>) =
    CommonErrorDispatcher.dispatchCommonError(this, dispatcher)
