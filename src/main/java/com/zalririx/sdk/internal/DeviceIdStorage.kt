package com.zalririx.sdk.internal

import android.content.SharedPreferences

internal class DeviceIdStorage(private val sharedPreferences: SharedPreferences) : DeviceIdStore {

    fun saveDeviceId(uuid: String) {
        // apply writes to disk asynchronously, while the new id is readable in memory right away.
        sharedPreferences.edit()
            .putString("zalririx-sdk-deviceId", uuid)
            .apply()
    }

}
