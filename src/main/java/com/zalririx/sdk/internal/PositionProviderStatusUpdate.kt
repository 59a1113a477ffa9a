/*
 * Reports the outcome of a position request to the PositionMonitor and returns true only on
 * success. A failure with no provider status, or one whose cause is not resolvable, goes to
 * reportMonitorFailure with the attempt number. When the failure has a status and its cause is
 * resolvable, the cause is handed to every registered listener.
 */
package com.zalririx.sdk.internal

import com.zalririx.sdk.internal.domains.PositionProviderStatus
import com.google.android.gms.common.api.ResolvableApiException as ResolvableException
import result.ApiResult as ApiResult2

/** Publishes the outcome of a position request: ENABLED, or the failure's status and resolution. */
internal suspend fun PositionMonitor.positionProviderStatusUpdate(
    result: ApiResult2<*, PositionMonitorException>,
    attempt: Int,
): Boolean =
    when (result) {
        is ApiResult2.Success -> {
            result.value
            updateStatus(PositionProviderStatus.ENABLED)
            true
        }
        is ApiResult2.Failure -> {
            val error = result.error
            // status is null when the error carries no provider status, and then the status is
            // left unchanged.
            when (val status = error.positionProviderStatus) {
                null -> reportMonitorFailure(error, attempt)
                else -> {
                    updateStatus(status)
                    error.cause.let {
                        if (it is ResolvableException) {
                            // The listener collection's monitor is held while it is iterated.
                            synchronized(resolvableExceptionListeners) {
                                resolvableExceptionListeners.forEach { listener ->
                                    listener.onResolvableApiException(
                                        it
                                    )
                                }
                            }
                        } else {
                            reportMonitorFailure(error, attempt)
                        }
                    }
                }
            }
            false
        }
    }
