package com.zalririx.sdk.internal

/**
 * Collects the results of all the snapshots from all the [CacheScheme]s, one after another.
 */
class ResultCollector(private val dispatcherProvider: DispatcherProvider) {

    /**
     * Snapshots load in CacheScheme.schemes order, and the result keeps that order. With no
     * schemes the list is empty.
     */
    suspend fun collectAll(): List<Fingerprint> {
        val pairsOfSchemeWithResultDef = CacheScheme.schemes.map { scheme ->
            val cacheLoader = CacheLoader(scheme, dispatcherProvider)
            cacheLoader.loadSnapshot()
        }
        return pairsOfSchemeWithResultDef.toList()
    }
}
