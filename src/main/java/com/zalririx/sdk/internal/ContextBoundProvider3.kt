package com.zalririx.sdk.internal

class ContextBoundProvider3(
    private val module: SdkServiceFactory,
    private val contextProvider: ContextProvider
) : Y7.f_2<TrackingTokenStorage> {
    /**
     * Each call wraps the provided context in a new ContextHolder2.
     */
    override fun get(): TrackingTokenStorage {
        val context = contextProvider.get()
        return Y7.e_2.c(ContextHolder2(context)) as TrackingTokenStorage
    }
}
