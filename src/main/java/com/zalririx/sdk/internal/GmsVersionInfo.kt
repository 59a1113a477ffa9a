/*
 * Reads the version code and version name of the installed com.google.android.gms package once, at
 * construction. It falls back to -1 and "NA" when the package info cannot be obtained.
 */
package com.zalririx.sdk.internal

import android.content.Context
import android.content.pm.PackageInfo
import android.os.Build

class GmsVersionInfo(
    internal val fingerprintProvider: ResultCollector,
    context: Context,
) {
    val versionCode: Long

    val versionName: String

    init {
        val info: PackageInfo? = try {
            context.packageManager.getPackageInfo("com.google.android.gms", 0)
        } catch (e: Exception) {
            null
        }
        // API 28 and above use longVersionCode; older releases widen the int versionCode.
        versionCode = info?.let { if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) it.longVersionCode else @Suppress("DEPRECATION") it.versionCode.toLong() } ?: -1L
        versionName = info?.versionName ?: "NA"
    }
}
