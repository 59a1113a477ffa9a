/*
 * Dagger provider that builds a new TrackerApiClient on each get call from whatever
 * authorizedProvider.get() returns, exposed as a JourneyHttpAdapter.
 */
package com.zalririx.sdk.internal

import dagger.internal.Preconditions
import dagger.internal.Provider

internal class AuthorizedApiProvider2(
    private val module: SdkServiceFactory,
    private val authorizedProvider: RetrofitProvider
) : Provider<JourneyHttpAdapter> {

    override fun get(): JourneyHttpAdapter = Preconditions.checkNotNullFromProvides(
        TrackerApiClient(
            authorized = authorizedProvider.get(),
        )
    )
}
