/*
 * Wraps a suspending lambda to run later and returns its result unchanged.
 */
package com.zalririx.sdk.internal

internal class DelegatingSuspendCall(
    private val action: suspend () -> Any?
) {
    suspend fun run(): Any? {
        return action()
    }
}
