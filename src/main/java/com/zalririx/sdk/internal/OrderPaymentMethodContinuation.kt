/*
 * Stores the resumed value, sets the sign bit of label, then returns adapter.orderPaymentMethod
 * called with both arguments null.
 */
package com.zalririx.sdk.internal

internal class OrderPaymentMethodContinuation(private val adapter: PreviewUserPaymentsAdapter) {
    var result: Any? = null
    var label: Int = 0

    suspend fun invokeSuspend(value: Any?): Any? {
        result = value
        // flags the call as a resumption
        label = label or Int.MIN_VALUE
        return adapter.orderPaymentMethod(null, null)
    }
}
