/*
 * Runs a suspending lambda and hands its outcome, success or caught exception, to a result
 * processor on the task's main dispatcher.
 */
package com.zalririx.sdk.internal

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.withContext

internal class TrackerRunCoroutine(
    private val asyncLambda: suspend () -> Any?,
    private val task: AsyncDataRunner,
    private val resultProcessor: (Result<Any?>) -> Unit
) {

    suspend fun run(coroutineScope: CoroutineScope) {
        @Suppress("TooGenericExceptionCaught")
        val result = try {
            asyncLambda.invoke()
        } catch (t: Exception) {
            // The failure is reported even if the scope is already cancelled
            withContext(NonCancellable + task.dispatcherProvider.main) {
                resultProcessor(Result.failure(t))
            }
            // Once the failure is reported, this throws cancellation if the scope was cancelled
            // meanwhile; otherwise the method just returns.
            coroutineScope.ensureActive()
            return
        }
        // Success is reported without NonCancellable, so a cancellation at this point can skip the
        // processor.
        withContext(task.dispatcherProvider.main) {
            resultProcessor(Result.success(result))
        }
    }
}
