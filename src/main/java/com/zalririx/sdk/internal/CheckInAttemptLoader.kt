/*
 * Loads the last check-in attempt saved as JSON in a file in the app's no-backup files directory.
 */
package com.zalririx.sdk.internal

import kotlinx.serialization.json.Json
import java.io.File

internal class CheckInAttemptLoader(
    private val contextHolder: ContextHolder,
) {
    fun load(): CheckInAttemptData? {
        try {
            val serialized = File(
                contextHolder.context.noBackupFilesDir,
                "check_in_attempt.data"
            ).readText()
            return Json.decodeFromString<CheckInAttemptData>(serialized)
        } catch (e: Exception) {
            // Any failure ends here as null, such as a missing file or JSON that doesn't decode
            // into CheckInAttemptData.
            return null
        }
    }
}
