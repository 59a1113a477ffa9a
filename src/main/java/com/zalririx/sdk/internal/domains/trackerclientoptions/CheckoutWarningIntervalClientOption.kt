package com.zalririx.sdk.internal.domains.trackerclientoptions

import com.zalririx.sdk.api.domains.Duration

/** How long tracking may go on before the user is reminded to check out. Written "<name>:<value>"; a value that doesn't parse gives null. */
data class CheckoutWarningIntervalClientOption(val checkoutWarningInterval: Duration) :
    TrackerClientOption(OptionName.CHECKOUT_WARNING_INTERVAL) {
    companion object {
        fun fromString(trackerClientOptionString: String): CheckoutWarningIntervalClientOption? {
            val parts = trackerClientOptionString.split(":", limit = 2)
            if (parts.size != 2) return null
            return try {
                CheckoutWarningIntervalClientOption(Duration.ofMillis(parts[1].toLong()))
            } catch (e: Exception) {
                null
            }
        }
    }

    override fun toString(): String {
        return "$optionName:${checkoutWarningInterval.toMillis()}"
    }
}
