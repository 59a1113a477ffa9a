/*
 * Carries the device-ticket screen's navigation arguments; fromBundle rebuilds them, taking each
 * optional key when present and its default otherwise, while the id key must be present.
 */
package at.talrerix.ts.features.deviceTickets

import android.os.Bundle
import androidx.navigation.NavArgs

data class DeviceTicketsFragmentArgs(
    val id: String?,
    val maximizeScreenBrightness: Boolean = true,
    @get:JvmName(name = "isMultiTicket") val isMultiTicket: Boolean = false,
    val index: Int = -1
) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): DeviceTicketsFragmentArgs {
            // The class loader is set on the bundle before any value is read from it.
            bundle.classLoader = DeviceTicketsFragmentArgs::class.java.classLoader
            val __maximizeScreenBrightness : Boolean
            __maximizeScreenBrightness = if (bundle.containsKey("maximizeScreenBrightness")) {
                bundle.getBoolean("maximizeScreenBrightness")
            } else {
                true
            }
            val __isMultiTicket : Boolean
            __isMultiTicket = if (bundle.containsKey("isMultiTicket")) {
                bundle.getBoolean("isMultiTicket")
            } else {
                false
            }
            val __index : Int
            __index = if (bundle.containsKey("index")) {
                bundle.getInt("index")
            } else {
                -1
            }
            // Only the key is required; a null value stored under "id" passes and yields a null
            // id. A bundle holding only "id" gives true, false and -1 for the other three
            // arguments.
            if (!bundle.containsKey("id")) {
                throw IllegalArgumentException("Required argument \"id\" is missing and does not have an android:defaultValue")
            }
            val __id : String?
            __id = bundle.getString("id")
            return DeviceTicketsFragmentArgs(__id, __maximizeScreenBrightness, __isMultiTicket, __index)
        }
    }
}
