package com.zalririx.sdk.internal

import android.content.SharedPreferences

/** Where the SDK keeps its device id. */
internal interface DeviceIdStore {
    fun saveDeviceId(uuid: String)
}

/** The device id repository is the SharedPreferences-backed storage below, under its users' names. */
internal typealias DeviceIdRepository = DeviceIdStorage
internal typealias SharedPreferencesDeviceIdRepository = DeviceIdStorage

internal class DeviceIdStorage(val sharedPreferences: SharedPreferences) : DeviceIdStore {

    override fun saveDeviceId(uuid: String) {
        // apply writes to disk asynchronously, while the new id is readable in memory right away.
        sharedPreferences.edit()
            .putString("zalririx-sdk-deviceId", uuid)
            .apply()
    }

}
