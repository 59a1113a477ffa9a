/*
 * Forwards each notifyWarning call straight to the listener's onCheckoutWarning and keeps no state
 * between calls.
 */
package com.zalririx.sdk.internal

import com.zalririx.sdk.api.services.CheckoutWarningListener

internal class CheckoutWarningNotifier(private val listener: CheckoutWarningListener) {

    fun notifyWarning() {
        listener.onCheckoutWarning()
    }
}
