package com.zalririx.sdk.internal

import android.content.Context
import com.zalririx.sdk.api.services.tracking.domain.CommunityId
import java.io.File

/**
 * Encapsulates the files related to each community extent.
 *
 * Currently there is only one file that caches the received extent.
 */
internal class CommunityExtentFiles(private val context: Context) {

    val tag = CommunityExtentFiles::class.java.simpleName

    /**
     * One file per community in the app cache directory, e.g. id 42 gives "42-extent". The system
     * may delete cache files, so callers must handle a missing file.
     */
    fun extentCacheFile(id: CommunityId): File {
        return File(context.cacheDir, "${id.value()}-extent")
    }
}
