/*
 * Stores a tracking token: save writes it to tracking_token.data in the no-backup files directory
 * and caches it; reads use the cache, otherwise TrackingTokenReader, caching only non-null
 * results.
 */
package com.zalririx.sdk.internal

import android.content.Context
import java.io.File

internal class ContextHolder2(val context: Context) : TrackingTokenStorage {

    /**
     * Starts as null; the first read or save fills it.
     */
    var cachedValue: String? = null

    override fun getTrackingToken(): String? =
        cachedValue ?: TrackingTokenReader(this).read()?.also { cachedValue = it }

    override fun save(trackingToken: String) {
        File(context.noBackupFilesDir, "tracking_token.data").writeText(trackingToken)
        cachedValue = trackingToken
    }
}
