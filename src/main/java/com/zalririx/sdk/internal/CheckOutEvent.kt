/*
 * A StateChangeEvent requesting check-out; two are equal exactly when their fromWarning flags
 * match.
 */
package com.zalririx.sdk.internal

data class CheckOutEvent(@JvmField val fromWarning: Boolean) : StateChangeEvent {
    override fun toString(): String = "CheckOut(fromWarning=$fromWarning)"
}
