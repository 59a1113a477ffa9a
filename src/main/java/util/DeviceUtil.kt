package util

import android.content.Context

/** Facts about the device the app runs on. */
object DeviceUtil {
    /** A tablet: the smallest screen side is at least 600 dp. */
    fun isTablet(context: Context): Boolean = context.resources.configuration.smallestScreenWidthDp >= 600
}
