/*
 * Forwards a checkout warning to the given listener, calling it once.
 */
package com.zalririx.sdk.internal

import com.zalririx.sdk.api.services.CheckoutWarningListener

internal fun CheckoutWarningNotifier2(listener: CheckoutWarningListener) {
    listener.onCheckoutWarning()
}
