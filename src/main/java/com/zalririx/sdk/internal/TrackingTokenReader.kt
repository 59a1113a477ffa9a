/*
 * Reads the tracking token file from the no-backup directory as text.
 */
package com.zalririx.sdk.internal

import java.io.File

internal class TrackingTokenReader(private val context: ContextHolder2) {

    fun read(): String? {
        return try {
            File(context.context.noBackupFilesDir, "tracking_token.data")
                .readText()
        } catch (e: Exception) {
            // Any failure, such as a missing file, yields null, while an empty file yields an
            // empty string.
            null
        }
    }
}
