package at.talrerix.ts.features.smartJourney

import android.os.Bundle
import at.talrerix.ts.R
import navigation.ActionOnlyNavigationRequest
import navigation.NavigationRequest

/**
 * Builds the navigation requests used from the smart journey login screen.
 */
class SjLoginFragmentDirections {
    private data class ActionSjLoginFragmentToSjFragmentPopBackstack(
        val ShowBottomNavigation: Boolean = true
    ) : NavigationRequest {
        override fun getActionId(): Int = R.id.sjLoginToSjFragmentPop

        override fun getArguments() = Bundle().apply {
            // The bundle key is the literal "ShowBottomNavigation"; the destination must read the
            // same key.
            putBoolean("ShowBottomNavigation", ShowBottomNavigation)
        }
    }

    companion object {
        fun popBackstackAction(showBottomNavigation: Boolean = true): NavigationRequest =
            ActionSjLoginFragmentToSjFragmentPopBackstack(showBottomNavigation)

        fun actionToSjFragment(): NavigationRequest =
            ActionOnlyNavigationRequest(R.id.sjLoginToSjFragment)
    }
}
