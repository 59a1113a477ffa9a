/*
 * Provider whose get builds a new CompanionPassManagerImpl from adapterProvider.get() on each
 * call; checkNotNullFromProvides throws if the built value were null.
 */
package com.zalririx.sdk.internal

import com.zalririx.sdk.api.services.companion.CompanionPassManager
import dagger.internal.Preconditions
import dagger.internal.Provider

internal class CompanionPassManagerProvider (
    private val module: SdkServiceFactory,
    private val adapterProvider: AdapterProvider,
) : Provider<CompanionPassManager> {
    override fun get(): CompanionPassManager = Preconditions.checkNotNullFromProvides(
        CompanionPassManagerImpl(adapterProvider.get())
    )
}
