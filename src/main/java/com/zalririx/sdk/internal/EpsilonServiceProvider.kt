package com.zalririx.sdk.internal

import dagger.internal.Preconditions
import dagger.internal.Provider

/** The registry's station service binding: the authorized station API its provider builds. */
internal class EpsilonServiceProvider(
    private val module: SdkServiceFactory,
    private val apiProvider: Provider<AuthorizedApiService>,
) : Provider<StationService> {
    override fun get(): StationService = Preconditions.checkNotNullFromProvides(apiProvider.get())
}
