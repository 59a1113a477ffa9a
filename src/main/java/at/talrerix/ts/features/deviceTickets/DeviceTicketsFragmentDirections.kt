/*
 * Builds navigation directions to the device-ticket screen; both factories forward the same four
 * arguments with the same defaults to NavActions, the second choosing its pop-backstack action.
 * The private constructor leaves only the companion functions usable.
 */
package at.talrerix.ts.features.deviceTickets

import androidx.navigation.NavDirections
import at.talrerix.ts.NavActions

class DeviceTicketsFragmentDirections private constructor() {
    companion object {
        fun deviceTicketsAction(
            id: String?,
            maximizeScreenBrightness: Boolean = true,
            isMultiTicket: Boolean = false,
            index: Int = -1
        ): NavDirections {
            return NavActions.actionGlobalDeviceTicketsFragment(id, maximizeScreenBrightness, isMultiTicket, index)
        }

        fun deviceTicketsActionWithDefaults(
            id: String?,
            maximizeScreenBrightness: Boolean = true,
            isMultiTicket: Boolean = false,
            index: Int = -1

        ): NavDirections {
            return NavActions.actionGlobalDeviceTicketsFragmentPopBackstack(id, maximizeScreenBrightness, isMultiTicket, index)
        }
    }
}
