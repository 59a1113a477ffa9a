package com.zalririx.sdk.internal

import com.zalririx.sdk.api.domains.Duration

/**
 * Schedule a tracker checkout.
 *
 * @property [duration] Delay
 */
data class ScheduleCheckoutTrackerTask(val duration: Duration) : Identifiable
