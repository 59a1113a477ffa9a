package com.zalririx.sdk.internal

import com.zalririx.sdk.api.services.companion.CompanionManager
import com.zalririx.sdk.api.services.companion.CompanionPassManager

internal class CompanionManagerProvider(
    private val module: SdkServiceFactory,
    private val remoteDataSourceProvider: AuthorizedApiProvider4,
    private val passManagerProvider: dagger.internal.Provider<CompanionPassManager>
) : dagger.internal.Provider<CompanionManager> {
    /**
     * Every get builds a new manager from freshly obtained dependencies.
     */
    override fun get(): CompanionManager {
        return dagger.internal.Preconditions.checkNotNullFromProvides(
            module.provideCompanionManager(
                CompanionStoreProvider().get() as CompanionStore,
                remoteDataSourceProvider.get(),
                passManagerProvider.get() as CompanionPassManager
            )
        )
    }
}
