package com.zalririx.sdk.internal

import android.os.Build

/** Which device state the running Android version can report. */
internal object DeviceVersion {
    /** The location power save mode and the app standby bucket exist from Android 9 (API 28). */
    fun supportsExtendedState(): Boolean = Build.VERSION.SDK_INT >= Build.VERSION_CODES.P
}
