package com.zalririx.sdk.internal

import com.zalririx.sdk.api.domains.Duration

/** The checkout-warning monitor (ClientDefaults, which declares start and stop) with its timings. */
interface CheckoutWarningMonitor : ClientDefaults {
    companion object {
        /** The least time between two warnings, until start() sets the tracker's interval. */
        val WARNING_COOLDOWN: Duration = DurationConstants.tenMinutes

        /** The activity events weighed: those of the last two minutes. */
        val SAMPLING_WINDOW: Duration = DurationConstants.twoMinutes
    }
}
