package at.talrerix.ts.data.models.user

/**
 * Identifies this device to the backend, which issues device tickets for it.
 */
data class DeviceInfo(
    val deviceId: String,
    val deviceType: String,
    val displayWidth: Int
)
