/*
 * Supplies a TestContextProvider by calling the module on each get() with the server clock, shared
 * preferences and context from its providers; a null result throws instead of being returned.
 */
package com.zalririx.sdk.internal

import android.content.SharedPreferences
import dagger.internal.Preconditions
import dagger.internal.Provider

/**
 * Factory class to assist in the implementation of [SdkModule.provideTestContextProvider].
 */
class ProviderFactoryWithPreferences(private val module: SdkModule,private val serverClockProvider: Provider<ServerClock>,private val preferencesProvider: Provider<SharedPreferences>,private val contextProvider: ContextProvider) : Provider<TestContextProvider> {
    override fun get(): TestContextProvider {
        return Preconditions.checkNotNullFromProvides(module.provideTestContextProvider(serverClockProvider.get(),preferencesProvider.get(),contextProvider.get()))
    }
}
