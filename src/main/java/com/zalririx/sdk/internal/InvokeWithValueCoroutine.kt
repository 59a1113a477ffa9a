/*
 * Wraps a value in a successful Outcome and passes it to a callback.
 */
package com.zalririx.sdk.internal

import outcome.Outcome
import outcome.ResultFactory

private fun <E : Any, C : Any> invokeWithValue(fn: (Outcome<C, E>) -> Unit, value: C) {
    fn(ResultFactory.success(value))
}
