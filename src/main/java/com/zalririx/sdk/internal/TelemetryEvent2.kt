/*
 * Holds one telemetry row, and its toString renders the fields as a labelled multi-line block.
 */
package com.zalririx.sdk.internal

data class TelemetryEvent2(
    val rowId: Long,
    val type: String,
    val createdAt: Long,
    val data_: String
) {
    override fun toString(): String {
        return """
  |Telemetry_events [
  |  _id: $rowId
  |  type: $type
  |  createdAt: $createdAt
  |  data_: $data_
  |]
  """.trimMargin()
    }
}
