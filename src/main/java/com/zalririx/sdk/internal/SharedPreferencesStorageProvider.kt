/*
 * Supplies SDK parameter storage backed by SharedPreferences, creating a new storage object around
 * the provider's preferences on each get(). The result goes through Dagger's null check, which
 * throws if it is null.
 */
package com.zalririx.sdk.internal

import android.content.SharedPreferences
import com.zalririx.sdk.internal.domains.ZalririxSdkParametersStorage
import com.zalririx.sdk.internal.domains.SharedPreferencesZalririxSdkParametersStorage
import dagger.internal.Preconditions
import dagger.internal.Provider

internal class SharedPreferencesStorageProvider(
    private val module: SdkServiceFactory,
    private val sharedPreferencesProvider: Provider<SharedPreferences>
) : Provider<ZalririxSdkParametersStorage> {
    override fun get(): ZalririxSdkParametersStorage {
        return Preconditions.checkNotNullFromProvides(
            SharedPreferencesZalririxSdkParametersStorage(sharedPreferencesProvider.get())
        )
    }
}
