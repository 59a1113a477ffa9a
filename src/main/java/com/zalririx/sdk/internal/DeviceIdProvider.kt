/*
 * Provides the device id: it reuses the value stored in shared preferences, or generates a random
 * UUID, saves it and returns it.
 */
package com.zalririx.sdk.internal

import dagger.internal.Preconditions
import dagger.internal.Provider
import java.util.UUID

internal class DeviceIdProvider(
    private val module: SdkServiceFactory,
    private val deviceIdRepositoryProvider: Provider<DeviceIdStorage>
) : Provider<String> {

  override fun get(): String {
    val deviceIdRepository = deviceIdRepositoryProvider.get() as DeviceIdStorage
    val storedDeviceId = deviceIdRepository.sharedPreferences.getString("zalririx-sdk-deviceId", null)
    val usedDeviceId = when {
      // A blank stored value counts as missing, so it is replaced by a new saved UUID.
      !storedDeviceId.isNullOrBlank() -> storedDeviceId
      else -> null
    } ?: UUID.randomUUID().toString().apply { deviceIdRepository.saveDeviceId(this) }
    return Preconditions.checkNotNullFromProvides(usedDeviceId)
  }
}
