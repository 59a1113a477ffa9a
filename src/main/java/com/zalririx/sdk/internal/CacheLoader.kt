package com.zalririx.sdk.internal

import kotlinx.coroutines.withContext
import java.util.UUID

/** A MediaDRM scheme whose device unique id is one of the device's fingerprints. */
enum class CacheScheme(val uuid: UUID) {
    WIDEVINE(UUID.fromString("edef8ba9-79d6-4ace-a3c8-27dcd51d21ed"));

    companion object {
        val schemes: List<CacheScheme> = entries
    }
}

/** What a loader holds: nothing yet, or the loaded fingerprint. */
private sealed interface Cache
private object Empty : Cache
private class PositionSnapshot(val snapshot: Fingerprint) : Cache

class CacheLoader(
    val scheme: CacheScheme,
    private val dispatcherProvider: DispatcherProvider
) {
    /**
     * Stays Empty until a load succeeds.
     */
    private var cache: Cache = Empty

    suspend fun loadSnapshot(): Fingerprint {
        // A scheme whose id can't be read gives a fingerprint without value; only a read id is kept.
        return when (val c = cache) {
            is PositionSnapshot -> c.snapshot
            else -> {
                // Loaded once from the scheme, then served from memory
                val snapshot = withContext(dispatcherProvider.io) {
                    calculateDrmDeviceId() ?: Fingerprint(scheme.name.lowercase(), null)
                }
                if (snapshot.value != null) cache = PositionSnapshot(snapshot)
                snapshot
            }
        }
    }

    companion object {
        val TAG = CacheLoader::class.simpleName
    }
}
