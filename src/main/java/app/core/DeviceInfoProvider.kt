package app.core

import android.content.Context
import android.os.Build
import at.talrerix.ts.data.models.user.DeviceInfo
import java.util.UUID

/**
 * This device as the backend knows it: an id made once per installation, the platform and the
 * display width that device tickets are rendered for.
 */
class DeviceInfoProvider(private val context: Context) {
    private val deviceId: String by lazy {
        val prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
        prefs.getString(DEVICE_ID, null) ?: UUID.randomUUID().toString().also {
            prefs.edit().putString(DEVICE_ID, it).apply()
        }
    }

    fun getDeviceInfo(): DeviceInfo =
        DeviceInfo(deviceId, DEVICE_TYPE, context.resources.displayMetrics.widthPixels)

    /** True when a ticket or infocard with this device id was acquired on this device. */
    fun isCurrentDevice(id: String?): Boolean = id == deviceId

    fun getDeviceModel(): String = "${Build.MANUFACTURER} ${Build.MODEL}"

    private companion object {
        const val PREFS_NAME = "device_info"
        const val DEVICE_ID = "DEVICE_ID"
        const val DEVICE_TYPE = "ANDROID"
    }
}
