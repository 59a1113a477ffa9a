/*
 * Stores one check-in attempt as JSON in the app's no-backup files directory, creating the
 * directory and file when absent.
 */
package com.zalririx.sdk.internal

import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json
import java.io.File

internal class CheckInAttemptWriter(
    private val context: ContextHolder,
    private val checkInAttempt: CheckInAttemptData,
) {
    fun write() {
        val blackBoxDirectory = context.context.noBackupFilesDir
        if (!blackBoxDirectory.exists()) {
            blackBoxDirectory.mkdirs()
        }
        val blackBoxFile = File(blackBoxDirectory, "check_in_attempt.data")
        if (!blackBoxFile.exists()) {
            blackBoxFile.createNewFile()
        }
        // writeText replaces the file's contents, so only the latest attempt is kept.
        blackBoxFile.writeText(Json.encodeToString(checkInAttempt))
    }
}
