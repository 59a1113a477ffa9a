/*
 * Checks BeOutNotificationPayload.from, which reads a push message's string map into typed fields:
 * millisecond strings become an Instant and a Duration, the tracker id a typed value and the
 * status an enum.
 */
package com.zalririx.sdk.internal

import com.zalririx.sdk.api.services.beout.BeOutInOutStatus
import com.zalririx.sdk.api.services.beout.BeOutNotificationPayload
import com.zalririx.sdk.api.services.beout.from
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test

class BeOutNotificationPayloadTest {

    /**
     * Every value is a string, as push data delivers it, and the set is complete.
     */
    private val push = mapOf(
        "status" to "out", "updatedAt" to "1700000000000", "countdownDuration" to "90000",
        "trackerId" to "tr-1", "userId" to "u-1",
    )

    /** A be-out push is read field by field; a missing field or an unknown status gives no payload. */
    @Test
    fun pushDataBecomesAPayloadOnlyWhenComplete() {
        val payload = BeOutNotificationPayload.from(push)!!
        assertEquals(BeOutInOutStatus.out, payload.status)
        assertEquals(1700000000000L, payload.updatedAt.toEpochMilli())
        assertEquals(90000L, payload.countdownDuration.toMillis())
        assertEquals("tr-1", payload.trackerId.value())
        assertEquals("u-1", payload.userId)

        assertNull(BeOutNotificationPayload.from(push - "trackerId"))
        // "gone" maps to no BeOutInOutStatus, so from returns null instead of throwing.
        assertNull(BeOutNotificationPayload.from(push + ("status" to "gone")))
    }
}
