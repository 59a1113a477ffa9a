package at.talrerix.ts.features.account

import android.os.Bundle
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import at.talrerix.ts.ResourceIds

class AccountFragmentDirections private constructor() {
    private data class ActionAccountFragmentToWebSettingsFragment(private val url: String) : NavDirections {

        override val actionId: Int = ResourceIds.actionAccountFragmentToWebSettingsFragment

        override val arguments: Bundle
            get() {
                val result = Bundle()
                // The "url" key has to match the argument name the web settings destination reads.
                // A new Bundle is built on every access.
                result.putString("url", this.url)
                return result
            }
    }

    companion object {
        /**
         * These actions carry no arguments.
         */
        fun actionToAccountSettings(): NavDirections = ActionOnlyNavDirections(ResourceIds.actionToAccountSettings)

        fun actionToPrivacy(): NavDirections = ActionOnlyNavDirections(ResourceIds.actionToPrivacy)

        fun actionToHelp(): NavDirections = ActionOnlyNavDirections(ResourceIds.actionToHelp)

        fun actionToImprint(): NavDirections = ActionOnlyNavDirections(ResourceIds.actionToImprint)

        fun actionToWebPage(url: String): NavDirections = ActionAccountFragmentToWebSettingsFragment(url)
    }
}
