/*
 * Wraps check-in parameters with positions as a state change event; equality, hash code and text
 * form all come from those parameters alone, so requests with equal params compare equal.
 */
package com.zalririx.sdk.internal

import com.zalririx.sdk.internal.services.tracking.domain.CheckInParamsWithPositions

internal class CheckInRequest(val params: CheckInParamsWithPositions) : StateChangeEvent {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is CheckInRequest) return false

        if (params != other.params) return false

        return true
    }

    override fun hashCode(): Int {
        return params.hashCode()
    }

    override fun toString(): String {
        return "CheckIn(params=$params)"
    }
}
