/*
 * Carries a BeOut notification payload as a BeOutEvent.
 */
package com.zalririx.sdk.internal

import com.zalririx.sdk.api.services.beout.BeOutNotificationPayload

data class NewStatus(
    val payload: BeOutNotificationPayload
) : BeOutEvent()
