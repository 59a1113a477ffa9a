/*
 * Reads the destination's single required url argument back out of a navigation Bundle and throws
 * IllegalArgumentException when the key is absent or its value is null.
 */
package at.talrerix.ts.features.account

import android.os.Bundle
import androidx.navigation.NavArgs

/**
 * Arguments of the web settings destination, written by AccountFragmentDirections.actionToWeb.
 */
data class WebSettingsFragmentArgs(
    val url: String,
) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): WebSettingsFragmentArgs {
            // The class loader is set before reading so that the bundle can unpack its values.
            bundle.classLoader = WebSettingsFragmentArgs::class.java.classLoader
            if (!bundle.containsKey("url")) {
                throw IllegalArgumentException("Required argument \"url\" is missing and does not have an android:defaultValue")
            }
            val url = bundle.getString("url")
                ?: throw IllegalArgumentException("Argument \"url\" is marked as non-null but was passed a null value.")
            return WebSettingsFragmentArgs(url)
        }
    }
}
