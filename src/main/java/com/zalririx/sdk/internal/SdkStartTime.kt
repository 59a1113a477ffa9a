package com.zalririx.sdk.internal

import android.os.SystemClock

/** When the SDK's build began (elapsed realtime), so the init duration can be reported. */
internal object SdkStartTime {
    @Volatile
    var startElapsedRealtime: Long = SystemClock.elapsedRealtime()
}
