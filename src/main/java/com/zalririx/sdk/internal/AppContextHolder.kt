/*
 * Holds one Context, exposed as the read-only property context.
 */
package com.zalririx.sdk.internal

import android.content.Context

class AppContextHolder(val context: Context)
