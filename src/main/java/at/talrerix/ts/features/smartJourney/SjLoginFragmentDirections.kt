/*
 * Builds the navigation directions that leave the smart-journey login screen. One action pops back
 * with a boolean argument that defaults to true, and the other navigates with no arguments.
 */
package at.talrerix.ts.features.smartJourney

import android.os.Bundle
import at.talrerix.ts.R
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections

class SjLoginFragmentDirections {
    /**
     * Being a data class gives equality by value. The arguments Bundle is rebuilt on every access,
     * and the receiving destination must read it under the same "ShowBottomNavigation" key.
     */
    private data class ActionSjLoginFragmentToSjFragmentPopBackstack(
        val ShowBottomNavigation: Boolean = true
    ) : NavDirections {
        override val actionId: Int get() = R.id.sjLoginToSjFragmentPop

        override val arguments: Bundle get() = Bundle().apply {
            putBoolean("ShowBottomNavigation", ShowBottomNavigation)
        }
    }

    companion object {
        /**
         * The default of true matches the class default, so callers can omit the flag.
         */
        fun popBackstackAction(showBottomNavigation: Boolean = true): NavDirections =
            ActionSjLoginFragmentToSjFragmentPopBackstack(showBottomNavigation)

        fun actionToSjFragment(): NavDirections =
            ActionOnlyNavDirections(R.id.sjLoginToSjFragment)
    }
}
