package com.zalririx.sdk.api.services.beout

import com.zalririx.sdk.api.domains.Duration
import com.zalririx.sdk.api.domains.Instant
import com.zalririx.sdk.api.services.tracking.domain.TrackerId

/** Automatic check-out when the user has left the vehicle ("be-out"). */
interface BeOutService {
    fun getBeOutState(): BeOutState

    fun handleNotification(payload: BeOutNotificationPayload)

    fun registerBeOutServiceListener(listener: BeOutServiceListener)

    fun unregisterBeOutServiceListener(listener: BeOutServiceListener)
}

/** Told of each change of the be-out state. */
interface BeOutServiceListener {
    fun handleTransition(transition: BeOutTransition)
}

/** The be-out status of a tracker, as a push message or a poll brings it. */
interface BeOutNotificationPayload {
    val status: BeOutInOutStatus
    val updatedAt: Instant
    val countdownDuration: Duration
    val trackerId: TrackerId
    val userId: String

    companion object
}
