package com.zalririx.sdk.internal

import di.DoubleCheck
import di.Provider

class JourneyRepositoryProvider(
    private val module: SdkServiceFactory,
    private val databaseProvider: DriverBackedProvider
) : Provider<JourneyRepository> {

    /**
     * databaseProvider.get() runs on every get(), and a new adapter is built before wrapping.
     */
    override fun get(): JourneyRepository = DoubleCheck.singleton(TrackerDelightAdapter(databaseProvider.get()))
}
