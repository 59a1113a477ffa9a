/*
 * Writes the token to tracking_token.data in the app's no-backup files directory, creating the
 * directory and file as needed; writeText replaces any earlier contents.
 */
package com.zalririx.sdk.internal

import java.io.File

internal class SaveTrackingTokenAction(
    private val owner: ContextHolder,
    private val token: String
) {
    operator fun invoke() {
        val backupDir = owner.context.noBackupFilesDir
        if (!backupDir.exists())
            backupDir.mkdirs()

        val trackingTokenFile = File(backupDir, "tracking_token.data")
        if (!trackingTokenFile.exists())
            trackingTokenFile.createNewFile()
        trackingTokenFile.writeText(token)
    }
}
