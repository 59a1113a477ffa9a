/*
 * Derives a device fingerprint from the MediaDrm device-unique-id property of the loader's DRM
 * scheme, Base64-encoded without line breaks and named after the lowercased scheme name. Any
 * failure, including an unsupported or invalid scheme, is logged and yields null instead of an
 * exception.
 */
package com.zalririx.sdk.internal

import android.media.MediaDrm
import android.media.UnsupportedSchemeException
import android.util.Base64

internal fun CacheLoader.calculateDrmDeviceId(): Fingerprint? = try {
    MediaDrm(scheme.uuid).run { try {
        val schemeName = scheme.name.lowercase()
        val deviceId = Base64.encodeToString(
            this.getPropertyByteArray(MediaDrm.PROPERTY_DEVICE_UNIQUE_ID),
            Base64.NO_WRAP
        )
        Fingerprint(name = schemeName, value = deviceId)
        } finally {
            // close runs in finally so the MediaDrm instance is released even when reading the
            // property throws.
            close()
        }
    }
} catch (e: UnsupportedSchemeException) {
    val schemeName = scheme.name.lowercase()
    SdkLog.error(CacheLoader.TAG, "Could not calculate MediaDRM id '$schemeName' - unsupported scheme - ${e.message}")
    null
} catch (e: IllegalArgumentException) {
    val schemeName = scheme.name.lowercase()
    SdkLog.error(CacheLoader.TAG, "Could not calculate MediaDRM id '$schemeName' - invalid scheme - ${e.message}")
    null
} catch (e: Throwable) {
    val schemeName = scheme.name.lowercase()
    SdkLog.error(CacheLoader.TAG, "Could not calculate MediaDRM id '$schemeName' - ${e.message}")
    null
}
