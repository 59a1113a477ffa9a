/*
 * Builds a user agent string from the host app's version, a scrubbed app name, the Android release
 * and the device maker and model, followed by a fixed SDK token. The private constructor leaves of
 * as the only way to create one, and appName holds the scrubbed name.
 */
package com.zalririx.sdk.internal.domains

import android.content.Context
import android.os.Build

@Suppress("MagicNumber")
class UserAgent private constructor(
    val value: String,
    val appName: String,
) {
    companion object {

        fun of(
            context: Context,
            appName: String,
        ): UserAgent {

            val packageManager = context.packageManager

            // Any failure reading package info falls back to "0.0.0" and "0". A null versionName
            // alone gives "0.0.0" while keeping the real build number.
            val (version, build) = runCatching {
                @Suppress("DEPRECATION")
                val packageInfo = packageManager.getPackageInfo(context.packageName, 0)
                val version = packageInfo.versionName
                    ?.let { UserAgentProductScrubber.scrub(it) }
                    ?: "0.0.0"
                val build = packageInfo.versionCode.toString()

                version to build
            }.getOrElse { "0.0.0" to "0" }

            val productName = UserAgentProductScrubber.scrub(appName)

            val osVersion = Build.VERSION.RELEASE

            val manufacturer = Build.MANUFACTURER
            val model: String? = Build.MODEL
            // With maker "Maker", model "Maker X1" stays "Maker X1" and model "X1" becomes "Maker
            // X1". A null model gives "Maker null".
            val device = if (model != null && model.contains(manufacturer)) {
                model
            } else {
                "$manufacturer $model"
            }.let { UserAgentCommentScrubber.scrub(it) }

            val value =
                "$productName/$version (os=android/$osVersion;dev=$device;build=$build) ZalririxSDK/36.1.1 (build=1)"

            return UserAgent(value, productName)
        }

    }
}
