/*
 * Dagger-style provider that builds a MotionDataVersionRepository through the module on each get.
 * It passes the current preferences and dispatcher from their providers, and
 * checkNotNullFromProvides throws if the module returns null.
 */
package com.zalririx.sdk.internal

import android.content.SharedPreferences
import dagger.internal.Preconditions
import dagger.internal.Provider

internal class SharedPreferencesStoreProvider(
    private val module: SdkServiceFactory,
    private val preferencesProvider: Provider<SharedPreferences>,
    private val dispatcherProvider: Provider<DispatcherProvider>) : Provider<MotionDataVersionRepository> {
    override fun get(): MotionDataVersionRepository {
        return Preconditions.checkNotNullFromProvides(
            module.provideMotionDataVersionRepository(preferencesProvider.get(), dispatcherProvider.get())
        )
    }
}
