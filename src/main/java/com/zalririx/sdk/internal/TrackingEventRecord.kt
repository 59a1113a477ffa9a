/*
 * Record of a tracking event whose toString prints each field on its own line under a
 * Tracking_events header.
 */
package com.zalririx.sdk.internal

import kotlin.text.trimMargin

data class TrackingEventRecord(
        val _id: Long,
        val trackerId: String,
        val event_type: String,
        val event_json: String,
) {
    override fun toString(): String =
            """
  |Tracking_events [
  |  _id: $_id
  |  trackerId: $trackerId
  |  event_type: $event_type
  |  event_json: $event_json
  |]
  """
                    .trimMargin()
}
