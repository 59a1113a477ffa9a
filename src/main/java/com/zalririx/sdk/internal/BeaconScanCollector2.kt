/*
 * Turns BLE scan results into Beacon values and passes them downstream, dropping any result that
 * does not parse. emit casts each value to ScanResult, so anything else emitted into it fails with
 * a ClassCastException. The raw record must be exactly 62 bytes. It is split at byte 31 into two
 * ranges that RecordParser parses, and the first record of type 0xFF supplies the fields, which
 * are read at fixed offsets from its end.
 */
package com.zalririx.sdk.internal

import android.bluetooth.le.ScanResult
import kotlinx.coroutines.flow.FlowCollector
import java.nio.ByteBuffer
import java.util.UUID
import kotlin.math.min

class BeaconScanCollector2(private val downstream: FlowCollector<Any?>) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        val scanResult = value as ScanResult

        val beacon = scanResult.scanRecord
            ?.bytes
            ?.takeIf { it.size == 62 }
            ?.let { bytes ->
                val records = mutableListOf<Cursor>().apply {
                    // The first range is capped at 31 bytes, so each half of the record is parsed
                    // on its own.
                    addAll(RecordParser.parseRecords(bytes, 0, min(bytes.size, 31)))

                    if (bytes.size > 31) {
                        addAll(RecordParser.parseRecords(bytes, 31, bytes.size))
                    }
                }

                // -1 is the signed form of the byte 0xFF. Only the first matching record is used;
                // with none, the result is null and nothing is emitted.
                records.firstOrNull { it.type.toInt() == -1 }
                    ?.let { cursor ->
                        try {
                            // The 16 bytes from cursor.end + 4 are read as two big-endian longs,
                            // which is ByteBuffer's default order. get() gives the high half of
                            // the UUID and get(1) the low half.
                            val uuid = UUID(
                                ByteBuffer.wrap(
                                    bytes.copyOfRange(
                                        cursor.end + 4,
                                        cursor.end + 20
                                    )
                                ).asLongBuffer().let {
                                    it.get()
                                },
                                ByteBuffer.wrap(
                                    bytes.copyOfRange(
                                        cursor.end + 4,
                                        cursor.end + 20
                                    )
                                ).asLongBuffer().let {
                                    it.get(1)
                                }
                            ).toString()

                            // Two bytes, big-endian: 0x01, 0x02 gives (1 shl 8) or 2 = 258. The
                            // minor value below is read the same way.
                            val major =
                                bytes.copyOfRange(cursor.end + 20, cursor.end + 22).foldIndexed(
                                    0,
                                    { index, acc, byte ->
                                        acc or (byte.toInt() and 0xFF shl (8 * (1 - index)))
                                    })

                            val minor = bytes.copyOfRange(cursor.end + 22, cursor.end + 24).foldIndexed(
                                0,
                                { index, acc, byte ->
                                    acc or (byte.toInt() and 0xFF shl (8 * (1 - index)))
                                })

                            // The byte is read unsigned and then re-signed: 0xC5 is 197, which is
                            // above 127, so it becomes -59.
                            val txPower = try {
                                val txPower =
                                    bytes[cursor.end + 24].toInt() and 0xFF//convert to unsigned
                                if (txPower > 127) txPower - 256 else txPower
                            } catch (e: NumberFormatException) {
                                0
                            }

                            // A tx power of 127 is passed on as null.
                            Beacon(
                                uuid,
                                major,
                                minor,
                                scanResult.rssi,
                                if (txPower == 127) null else txPower
                            )
                        } catch (e: NumberFormatException) {
                            null
                        } catch (e: IndexOutOfBoundsException) {
                            // An offset that runs past the end of the bytes lands here, so a
                            // record too short for the fields yields no beacon instead of a crash.
                            null
                        }
                    }

            }
        // Only a parsed beacon is emitted; any other value ends here.
        beacon?.also { downstream.emit(it) }
    }
}
