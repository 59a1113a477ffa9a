/*
 * Command carrying the reason for closing, printed by toString as Close(checkoutReason=...).
 */
package com.zalririx.sdk.internal

import com.zalririx.sdk.internal.domains.events.CheckoutReason

internal data class CloseCommand(
    val checkoutReason: CheckoutReason,
) : SdkCommand {
    override fun toString() = "Close(checkoutReason=$checkoutReason)"
}
