package com.zalririx.sdk.internal

import dagger.internal.Preconditions
import dagger.internal.Provider
import retrofit2.Retrofit

internal class StsServiceProvider(
    private val module: SdkServiceFactory, zalririxStsProvider: SdkRetrofitProvider
) : Provider<StsHttpAdapter> {
    private val zalririxStsProvider: SdkRetrofitProvider
    /**
     * Each call fetches the Retrofit instance from zalririxStsProvider and builds through the
     * module. A null result throws instead of being injected.
     */
    override fun get(): StsHttpAdapter {
        return Preconditions.checkNotNullFromProvides(
            module.stsHttpAdapter(
                zalririxStsProvider.get() as Retrofit
            )
        ) as StsHttpAdapter
    }

    init {
        this.zalririxStsProvider = zalririxStsProvider
    }
}
