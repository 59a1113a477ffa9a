/*
 * Rebuilds the strip screen's arguments from a navigation bundle. The required string under "id"
 * becomes deviceTicketId, and a missing or null value throws IllegalArgumentException.
 */
package at.talrerix.ts.features.stripsScreen

import android.os.Bundle
import androidx.navigation.NavArgs

/**
 * Arguments of the multi-ride strip screen. NavActions.actionGlobalMultiticketOverview writes the
 * device ticket's id under "id".
 */
data class MultiticketStripScreenFragmentArgs(
    val deviceTicketId: String,
) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): MultiticketStripScreenFragmentArgs {
            // The class loader is set on the passed bundle itself, before any value is read from
            // it.
            bundle.classLoader = MultiticketStripScreenFragmentArgs::class.java.classLoader
            if (!bundle.containsKey("id")) {
                throw IllegalArgumentException("Required argument \"id\" is missing and does not have an android:defaultValue")
            }
            val id = bundle.getString("id")
                ?: throw IllegalArgumentException("Argument \"id\" is marked as non-null but was passed a null value.")
            return MultiticketStripScreenFragmentArgs(id)
        }
    }
}
