/*
 * Dagger provider that builds a new TrackerDelightAdapter around databaseProvider.get() on every
 * get(); checkNotNullFromProvides throws if the result is null.
 */
package com.zalririx.sdk.internal

import dagger.internal.DoubleCheck
import dagger.internal.Provider

class JourneyRepositoryProvider(
    private val module: SdkServiceFactory,
    private val databaseProvider: DriverBackedProvider
) : Provider<JourneyRepository> {

    override fun get(): JourneyRepository = dagger.internal.Preconditions.checkNotNullFromProvides(TrackerDelightAdapter(databaseProvider.get()))
}
