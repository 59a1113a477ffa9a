package com.zalririx.sdk.internal

import kotlin.jvm.internal.FunctionAdapter

class FunctionObserverAdapter(private val function: Function1<Any?, Unit>) : FunctionDelegating, FunctionAdapter {
    override fun getFunctionDelegate(): Function<*> = function

    /**
     * A new adapter around the same function equals an existing one.
     */
    override fun equals(other: Any?): Boolean {
        if (other !is FunctionDelegating || other !is FunctionAdapter)
            return false
        return functionDelegate == other .functionDelegate
    }

    /**
     * Must hash the same delegate that equals compares.
     */
    override fun hashCode(): Int {
        return functionDelegate.hashCode()
    }
}
