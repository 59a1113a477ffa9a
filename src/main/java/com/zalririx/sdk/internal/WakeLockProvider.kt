package com.zalririx.sdk.internal

import android.content.Context
import android.os.PowerManager

internal object WakeLockProvider {
    val wakeLocks: MutableMap<String, PowerManager.WakeLock?> = mutableMapOf()
    val factory: (String, Context) -> PowerManager.WakeLock? = ::createWakeLock

    /** Acquires the tag's lock for at most timeoutMs; the tracking service releases it once started. */
    fun acquire(tag: String, context: Context, timeoutMs: Long) = synchronized(this) {
        wakeLocks.getOrPut(tag) { factory(tag, context) }?.acquire(timeoutMs)
    }

    /**
     * Returns null when no PowerManager is available. The partial lock is created but not acquired
     * here.
     */
    private fun createWakeLock(tag: String, context: Context): PowerManager.WakeLock? {
        return (context.getSystemService(Context.POWER_SERVICE) as? PowerManager)?.run {
            newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, tag)
        }
    }
}
