package com.zalririx.sdk.internal

import com.zalririx.sdk.api.error.UnknownError
import com.zalririx.sdk.api.utils.Dispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import outcome.Outcome
import outcome.Outcomes
import result.ApiResult
import result.resultCatching

/** The bridge from the SDK's suspend calls to the callback (dispatcher) API. */
typealias ApiBridge = AsyncDataRunner

class AsyncDataRunner(
    val coroutineScope: CoroutineScope,
    val dispatcherProvider: DispatcherProvider
) {
    val scope: CoroutineScope get() = coroutineScope
    val dispatchers: DispatcherProvider get() = dispatcherProvider

    /** fetch runs in the background; its value or what it throws reaches onResult on main. */
    fun <T> execute(fetch: suspend () -> T, onResult: (Outcome<T, Throwable>) -> Unit) {
        coroutineScope.launch(dispatcherProvider.io) {
            val outcome = Outcomes.catching(fetch)
            withContext(dispatcherProvider.main) { onResult(outcome) }
        }
    }

    /**
     * fetch runs in the background; what it throws becomes an UnknownError for onError. Its own
     * result decides between the dispatcher (success) and onError (its typed error).
     */
    fun <E> fetchAndDispatch(
        dispatcher: Dispatcher<*>,
        fetch: suspend () -> com.zalririx.sdk.api.services.ApiResult<*, E>,
        onError: (E) -> Unit
    ) {
        runInBackground({ resultCatching { fetch() } }) { result -> dispatchResult(dispatcher, onError, result) }
    }

    fun <T, E> runInBackground(
        doInBackground: suspend () -> ApiResult<T, E>,
        onPostExecute: (ApiResult<T, E>) -> Unit
    ) {
        // The fetch runs on the io dispatcher, and the callback runs on main. Cancelling
        // coroutineScope drops both.
        coroutineScope.launch(dispatcherProvider.io) {
            val apiResult = doInBackground()
            withContext(dispatcherProvider.main) {
                onPostExecute.invoke(apiResult)
            }
        }
    }

    companion object {

        @Suppress("UNCHECKED_CAST")
        fun <E> dispatchResult(
            dispatcher: Dispatcher<*>,
            errorHandler: (E) -> Unit,
            result: ApiResult<*, *>
        ) {
            when (result) {
                is ApiResult.Success<*> -> {
                    when (val fetchedData = result.value as com.zalririx.sdk.api.services.ApiResult<*, *>) {
                        is com.zalririx.sdk.api.services.ApiResult.Success<*> -> {
                            (dispatcher as Dispatcher<Any?>).onResult(fetchedData.data)
                        }
                        is com.zalririx.sdk.api.services.ApiResult.Failure<*> -> {
                            // An inner Failure goes to errorHandler with its typed error.
                            errorHandler(fetchedData.cause as E)
                        }
                    }
                }
                is ApiResult.Failure<*> -> {
                    // A throwing fetch reaches the caller as an unknown error.
                    errorHandler(UnknownError(result.value as Exception) as E)
                }
            }
        }
    }
}
