package com.zalririx.sdk.internal

import com.zalririx.sdk.api.utils.Dispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import result.ApiResult

class AsyncDataRunner(
    private val coroutineScope: CoroutineScope,
    val dispatcherProvider: DispatcherProvider
) {

    /**
     * dataFetcher must return a Success whose value is itself an ApiResult. The inner result
     * decides between dispatcher and errorDispatcher.
     */
    fun fetchAndDispatch(
        dispatcher: Dispatcher<*>,
        dataFetcher: suspend () -> ApiResult<*>,
        errorDispatcher: (Any?) -> Unit
    ) {
        runInBackground(dataFetcher) { result -> dispatchResult(dispatcher, errorDispatcher, result) }
    }

    fun runInBackground(
        doInBackground: suspend () -> ApiResult<*>,
        onPostExecute: (ApiResult<*>) -> Unit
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
        fun dispatchResult(
            dispatcher: Dispatcher<*>,
            errorHandler: (Any?) -> Unit,
            result: ApiResult<*>
        ) {
            when (result) {
                is ApiResult.Success<*> -> {
                    // If the outer Success value is not an ApiResult, this cast throws a
                    // ClassCastException.
                    when (val fetchedData = result.value as ApiResult<*>) {
                        is ApiResult.Success<*> -> {
                            (dispatcher as Dispatcher<Any?>).onResult(fetchedData.value)
                        }
                        is ApiResult.Failure -> {
                            // An inner Failure goes to errorHandler; only an outer Failure reaches
                            // onUnknownError.
                            errorHandler(fetchedData.value)
                        }
                    }
                }
                is ApiResult.Failure -> {
                    // The outer Failure value must be an Exception, or this cast throws.
                    dispatcher.onUnknownError(result.value as Exception)
                }
            }
        }
    }
}
