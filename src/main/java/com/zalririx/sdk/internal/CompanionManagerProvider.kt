package com.zalririx.sdk.internal

import com.zalririx.sdk.api.services.companion.CompanionManager
import com.zalririx.sdk.api.services.companion.CompanionPassManager

internal class CompanionManagerProvider(
    private val module: SdkServiceFactory,
    private val remoteDataSourceProvider: CompanionRemoteDataSourceFactory,
    private val passManagerProvider: dagger.internal.Provider<CompanionPassManager>
) : dagger.internal.Provider<CompanionManager> {
    /**
     * Every get builds a new manager from freshly obtained dependencies.
     */
    override fun get(): CompanionManager {
        return dagger.internal.Preconditions.checkNotNullFromProvides(
            module.provideCompanionManager(
                CompanionStoreFactory.instance.get() as CompanionStore,
                remoteDataSourceProvider.get() as CompanionRemoteDataSource,
                passManagerProvider.get() as CompanionPassManager
            )
        )
    }
}
