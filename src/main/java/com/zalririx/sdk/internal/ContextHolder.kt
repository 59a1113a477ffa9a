/*
 * Keeps an Android Context, plus a nullable check-in attempt starting empty.
 */
package com.zalririx.sdk.internal

import android.content.Context

internal class ContextHolder(val context: Context) : Callback {

    private var target : CheckInAttemptData? = null

}
