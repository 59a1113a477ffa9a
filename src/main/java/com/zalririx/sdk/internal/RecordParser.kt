/*
 * Splits a byte buffer into records, each led by a length byte and a type byte.
 */
package com.zalririx.sdk.internal

object RecordParser {

  internal fun parseRecords(raw: ByteArray, start: Int, end: Int): ArrayList<Cursor> {
    var pos = start
    val cursors = ArrayList<Cursor>()

    while (true) {
      var plen: Byte = 0
      val c = if (raw.size - pos >= 2) {
        plen = raw[pos]
        if (plen > 0) {
          val id = raw[pos + 1]
          val s = pos + 2
          if (s < raw.size) Cursor().apply { this.type = id; this.start = pos; this.end = s } else null
        } else null// len 0, ignore
      } else null// not enough records

      if (c != null) {
        // The length byte counts the bytes after itself, so [3, 7, x, y] at 0 yields type 7 and
        // moves pos to 4.
        pos += 1 + plen
        cursors += c
      }
      if (c == null || pos >= end) break
    }

    return cursors
  }
}
