/*
 * Holds an id, a tracker id and a JSON string, and toString prints all three as a bracketed,
 * indented multiline block.
 */
package com.zalririx.sdk.internal

data class LocalTracker(
  val _id: Long,
  val tracker_id: String,
  val tracker_json: String
) {
  override fun toString(): String = """
  |Local_tracker [
  |  _id: $_id
  |  tracker_id: $tracker_id
  |  tracker_json: $tracker_json
  |]
  """.trimMargin()
}
