package com.zalririx.sdk.internal

import dagger.internal.Preconditions
import dagger.internal.Provider

/** Provides the HTTP adapter of the companions' passes, on the authorized Retrofit. */
internal class AdapterProvider(
    private val module: SdkServiceFactory,
    private val retrofitProvider: RetrofitProvider,
) : Provider<CompanionPassHttpAdapter> {
    override fun get(): CompanionPassHttpAdapter = Preconditions.checkNotNullFromProvides(CompanionPassHttpAdapter(retrofitProvider.get()))
}
