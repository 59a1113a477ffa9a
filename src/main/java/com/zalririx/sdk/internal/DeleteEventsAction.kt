/*
 * Deletes stored events through the deleteEventsBefore query, keyed by the given instant converted
 * to epoch milliseconds.
 */
package com.zalririx.sdk.internal

import android.util.Log
import com.zalririx.sdk.api.domains.Instant

internal class DeleteEventsAction(
    private val adapter: DatabaseStorage,
    private val created: Instant,
) {
    fun run() {
        try {
            with(adapter.database) {
                stateQueries.deleteEventsBefore(created.toEpochMilli())
            }
        } catch (t: Exception) {
            // A failed delete is swallowed here and is logged only when SdkLog.enabled is set.
            if (SdkLog.enabled) Log.e(TAG, "deleteEvents", t)
        }
    }

    companion object {
        const val TAG = "TelemetrySqliteAdapter"
    }
}
