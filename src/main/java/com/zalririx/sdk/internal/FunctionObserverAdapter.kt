/*
 * Turns a one-argument function into a FunctionDelegating status listener. Equality and hashCode
 * depend only on the wrapped function, so two adapters wrapping the same function are treated as
 * one by equals-based lookups and removal.
 */
package com.zalririx.sdk.internal

import com.zalririx.sdk.internal.domains.PositionProviderStatus
import kotlin.jvm.internal.FunctionAdapter

/** Receives the GNSS status changes of GnssStatusCallback. */
fun interface FunctionDelegating {
    fun status(status: PositionProviderStatus)
}

class FunctionObserverAdapter(private val function: Function1<Any?, Unit>) : FunctionDelegating, FunctionAdapter {
    override fun getFunctionDelegate(): Function<*> = function

    override fun status(status: PositionProviderStatus) = function(status)

    override fun equals(other: Any?): Boolean {
        // The other object must implement both interfaces, so a plain FunctionDelegating lambda
        // never equals an adapter.
        if (other !is FunctionDelegating || other !is FunctionAdapter)
            return false
        return functionDelegate == other .functionDelegate
    }

    override fun hashCode(): Int {
        return functionDelegate.hashCode()
    }
}
