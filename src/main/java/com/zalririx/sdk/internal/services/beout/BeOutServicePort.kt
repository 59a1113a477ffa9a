/*
 * Declares how the beOut status for a tracker id is fetched, plus a holder for a planned time.
 */
package com.zalririx.sdk.internal.services.beout

import androidx.annotation.Keep

import com.zalririx.sdk.api.domains.Instant
import com.zalririx.sdk.api.services.beout.BeOutNotificationPayload

internal interface BeOutServicePort {

    suspend fun fetchBeOutStatus(trackerId: String): BeOutNotificationPayload


    data class BeOutStatus(
        @Keep
        val beOutPlannedTime: Instant

    )
}
