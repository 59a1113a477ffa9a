/*
 * Builds a BeOut status payload from a notification's string map, returning null when any field is
 * missing or cannot be parsed.
 */
package com.zalririx.sdk.api.services.beout

import com.zalririx.sdk.api.domains.Duration
import com.zalririx.sdk.api.domains.Instant
import com.zalririx.sdk.api.services.tracking.domain.TrackerId
import com.zalririx.sdk.internal.SdkLog
import com.zalririx.sdk.internal.services.beout.BeOutHttpAdapterImpl.BeOutStatusRest

fun BeOutNotificationPayload.Companion.from(notificationData: Map<String, String>): BeOutNotificationPayload? {
    return try {
        // Each `?: return null` exits the whole function, so an absent key or non-numeric millis,
        // such as updatedAt "abc", gives null without logging.
        BeOutStatusRest(
            status = notificationData["status"]?.let { BeOutInOutStatus.valueOf(it) } ?: return null,
            updatedAt = notificationData["updatedAt"]?.toLongOrNull()?.let { millis -> Instant.ofEpochMilli(millis) } ?: return null,
            countdownDuration = notificationData["countdownDuration"]?.toLongOrNull()?.let { millis -> Duration.ofMillis(millis) } ?: return null,
            trackerId = notificationData["trackerId"]?.let { value -> TrackerId.create(value) } ?: return null,
            userId = notificationData["userId"] ?: return null,
        )
    } catch (e: Exception) {
        // Thrown errors, such as valueOf rejecting a status other than in or out, are logged and
        // also yield null.
        SdkLog.debug("BeOutNotification", "Error parsing firebase payload, ${e.message}")
        null
    }
}
