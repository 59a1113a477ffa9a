/*
 * Builds the NavDirections a navigation controller uses to leave the account screen. Destinations
 * without arguments wrap only an action id in ActionOnlyNavDirections. The web destination also
 * carries its url, so a private data class packs it into a Bundle. The private constructor leaves
 * the companion functions as the only way to get these objects.
 */
package at.talrerix.ts.features.account

import android.os.Bundle
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import at.talrerix.ts.R

class AccountFragmentDirections private constructor() {
    private data class ActionAccountFragmentToWebSettingsFragment(private val url: String) : NavDirections {

        override val actionId: Int = R.id.actionAccountFragmentToWebSettingsFragment

        override val arguments: Bundle
            get() {
                // Each read of arguments builds a new Bundle under the key "url", so changing one
                // returned bundle does not affect later reads.
                val result = Bundle()
                result.putString("url", this.url)
                return result
            }
    }

    companion object {
        fun actionToAccountSettings(): NavDirections = ActionOnlyNavDirections(R.id.actionToAccountSettings)

        fun actionToPrivacy(): NavDirections = ActionOnlyNavDirections(R.id.actionToPrivacy)

        fun actionToHelp(): NavDirections = ActionOnlyNavDirections(R.id.actionToHelp)

        fun actionToImprint(): NavDirections = ActionOnlyNavDirections(R.id.actionToImprint)

        /**
         * Any url string is accepted as given.
         */
        fun actionToWeb(url: String): NavDirections = ActionAccountFragmentToWebSettingsFragment(url)

        fun accountLanguageAction(): NavDirections =
            ActionOnlyNavDirections(R.id.actionAccountFragmentToLanguageSelectionFragment)
    }
}
