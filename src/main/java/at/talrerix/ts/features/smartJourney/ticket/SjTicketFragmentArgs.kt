/*
 * Reads the ticket screen's navigation arguments from a Bundle. fromBundle requires "id" as a
 * non-null string and throws IllegalArgumentException when the key is missing or its value is
 * null. "maximizeScreenBrightness" is optional, and when absent it falls back to true, matching
 * the constructor default.
 */
package at.talrerix.ts.features.smartJourney.ticket

import android.os.Bundle
import androidx.navigation.NavArgs

data class SjTicketFragmentArgs(
    val id: String,
    val maximizeScreenBrightness: Boolean = true
) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): SjTicketFragmentArgs {
            // The class loader is set on the bundle before any value is read from it.
            bundle.classLoader = SjTicketFragmentArgs::class.java.classLoader
            val __id : String
            if (bundle.containsKey("id")) {
                // If the key is present but maps to null, this throws rather than building args
                // with a null id.
                __id = bundle.getString("id") ?:
                        throw IllegalArgumentException("Argument \"id\" is marked as non-null but was passed a null value.")
            } else {
                throw IllegalArgumentException("Required argument \"id\" is missing and does not have an android:defaultValue")
            }
            val __maximizeScreenBrightness : Boolean
            if (bundle.containsKey("maximizeScreenBrightness")) {
                // This is reached only when the key exists, so getBoolean's false fallback never
                // replaces the true default.
                __maximizeScreenBrightness = bundle.getBoolean("maximizeScreenBrightness")
            } else {
                __maximizeScreenBrightness = true
            }
            return SjTicketFragmentArgs(__id, __maximizeScreenBrightness)
        }
    }
}
