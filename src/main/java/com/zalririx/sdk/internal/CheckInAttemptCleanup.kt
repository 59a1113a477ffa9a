/*
 * Deletes check_in_attempt.data from the context's no-backup files directory, and does nothing
 * when that directory or the file does not exist.
 */
package com.zalririx.sdk.internal

import java.io.File

internal class CheckInAttemptCleanup(private val checkInAttemptOwner: ContextHolder) {
    suspend fun cleanup() {
        val parentDir = checkInAttemptOwner.context.noBackupFilesDir
        if (parentDir.exists().not()) return
        val file = File(parentDir, "check_in_attempt.data")
        if (file.exists()) file.delete()
    }
}
