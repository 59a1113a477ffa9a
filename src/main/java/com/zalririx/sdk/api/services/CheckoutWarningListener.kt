package com.zalririx.sdk.api.services

/**
 * Told when the SDK is about to check the user out by itself.
 */
fun interface CheckoutWarningListener {
    fun onCheckoutWarning()
}
