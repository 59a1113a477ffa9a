/*
 * Play Services success listener that forwards the result, possibly null, to function.invoke.
 */
package com.zalririx.sdk.internal

import com.google.android.gms.tasks.OnSuccessListener

internal class FunctionCallback(private val function : ResumeContinuation2): OnSuccessListener<Any> {
    override fun onSuccess(t: Any?) { function.invoke(t) }
}
