package com.zalririx.sdk.internal

import kotlinx.coroutines.withContext

class CacheLoader(
    val scheme: CacheScheme,
    private val dispatcherProvider: DispatcherProvider
) {
    /**
     * Stays Empty until a load succeeds.
     */
    private var cache: Cache = Empty

    suspend fun loadSnapshot(): State {
        // If scheme.loadSnapshot throws, the cache stays Empty and the next call loads again.
        return when (val c = cache) {
            is PositionSnapshot -> c.snapshot
            else -> {
                // Loaded once from the scheme, then served from memory
                val snapshot = withContext(dispatcherProvider.io) {
                    scheme.loadSnapshot()
                }
                cache = PositionSnapshot(snapshot)
                snapshot
            }
        }
    }

    companion object {
        val TAG = CacheLoader::class.simpleName
    }
}
