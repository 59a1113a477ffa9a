/*
 * Suspending entry point that calls owner.processCheckout with false and null.
 */
package com.zalririx.sdk.internal

class CheckoutEventContinuation(
    private val owner: CheckoutHandler,
) {
    
    suspend fun run() = owner.processCheckout(false, null)
    
}
