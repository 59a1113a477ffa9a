/*
 * Builds a new DeviceIdStorage on every get call around the SharedPreferences the injected
 * provider returns; DeviceIdProvider reads that storage's preferences directly.
 */
package com.zalririx.sdk.internal

import android.content.SharedPreferences
import dagger.internal.Preconditions
import dagger.internal.Provider

internal class DeviceIdRepositoryProvider(
    private val module: SdkServiceFactory,
    private val sharedPreferencesProvider: Provider<SharedPreferences>
) : Provider<DeviceIdStorage> {

  override fun get(): DeviceIdStorage {
    return Preconditions.checkNotNullFromProvides(
      DeviceIdStorage(
          sharedPreferences = sharedPreferencesProvider.get()
      )
    )
  }
}
