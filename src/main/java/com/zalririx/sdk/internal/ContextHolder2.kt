package com.zalririx.sdk.internal

import android.content.Context

internal class ContextHolder2(val context: Context) : TrackingTokenStorage {

    /**
     * Starts as null; nothing in this class assigns it.
     */
    var cachedValue: String? = null
}
