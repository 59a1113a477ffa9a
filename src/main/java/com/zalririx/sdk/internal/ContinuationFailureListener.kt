/*
 * Bridges a Play services task failure into a suspended coroutine: the exception is wrapped as a
 * failed HttpResult and delivered as a normal resume value, not thrown.
 */
package com.zalririx.sdk.internal

import com.google.android.gms.tasks.OnFailureListener
import httpresult.HttpResult
import httpresult.HttpResultFactory
import kotlin.coroutines.Continuation

internal class ContinuationFailureListener(private val continuation: Continuation<HttpResult<Any>>) : OnFailureListener {
  override fun onFailure(exception: Exception) {
    continuation.resumeWith(Result.success(HttpResultFactory.fromException(exception)))
  }
}
