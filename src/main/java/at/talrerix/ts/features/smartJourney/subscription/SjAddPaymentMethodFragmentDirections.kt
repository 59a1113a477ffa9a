/*
 * Builds the navigation actions that leave the add-payment-method screen. Each factory in the
 * companion returns a NavDirections object that pairs a fixed action id from R.id with a Bundle of
 * arguments, and a NavController reads both when navigating. One action carries a url string to
 * the payment web view. The other carries a ShowBottomNavigation flag to settings, and that flag
 * defaults to true. Equality and hashing look only at that single argument, so two directions
 * built with the same value compare equal.
 */
package at.talrerix.ts.features.smartJourney.subscription

import android.os.Bundle
import androidx.navigation.NavDirections
import at.talrerix.ts.R

class SjAddPaymentMethodFragmentDirections {
    companion object Companion2 {
        fun actionSjAddPaymentMethodFragmentToSjPaymentWebviewFragment(
            url: String
        ): NavDirections = ActionSjAddPaymentMethodFragmentToSjPaymentWebviewFragment(url)

        /**
         * Called with no argument, this passes ShowBottomNavigation = true, so the Bundle always
         * holds the key. The constructor's own default is never reached from here.
         */
        fun actionToSjSettings(
            ShowBottomNavigation: Boolean = true
        ): NavDirections =
                ActionSjAddPaymentMethodFragmentToSjSettingsFragment(ShowBottomNavigation)
    }

    private class ActionSjAddPaymentMethodFragmentToSjPaymentWebviewFragment(
        private val url: String
    ) : NavDirections {
        override val actionId: Int =
                R.id.action_sjAddPaymentMethodFragment_to_sjPaymentWebviewFragment

        /**
         * A new Bundle is built on every read. The key "url" must match the argument name the web
         * view destination reads, or the value is not found there.
         */
        override val arguments: Bundle
            get() {
                val result = Bundle()
                result.putString("url", this.url)
                return result
            }

        public override fun equals(other: Any?): Boolean {
            if (this === other) return true
            // A null other gives null != javaClass and returns false. Comparing javaClass, rather
            // than using is, matches only this exact class.
            if (other?.javaClass != javaClass) return false

            other as ActionSjAddPaymentMethodFragmentToSjPaymentWebviewFragment

            if (url != other.url) return false

            return true
        }

        public override fun hashCode(): Int {
            // The hash comes from url alone, which keeps it consistent with equals, since equals
            // compares only url.
            val result = url.hashCode()
            return result
        }

        public override fun toString(): String {
            return "ActionSjAddPaymentMethodFragmentToSjPaymentWebviewFragment(url=$url)"
        }
    }

    private class ActionSjAddPaymentMethodFragmentToSjSettingsFragment(
        private val ShowBottomNavigation: Boolean = true
    ) : NavDirections {
        override val actionId: Int =
                R.id.action_sjAddPaymentMethodFragment_to_sjSettingsFragment

        override val arguments: Bundle
            get() {
                val result = Bundle()
                // The key string must match the destination's argument name. For example, passing
                // false puts false under "ShowBottomNavigation".
                result.putBoolean("ShowBottomNavigation", this.ShowBottomNavigation)
                return result
            }

        public override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other?.javaClass != javaClass) return false

            other as ActionSjAddPaymentMethodFragmentToSjSettingsFragment

            if (ShowBottomNavigation != other.ShowBottomNavigation) return false

            return true
        }

        public override fun hashCode(): Int {
            val result = ShowBottomNavigation.hashCode()
            return result
        }

        public override fun toString(): String {
            return "ActionSjAddPaymentMethodFragmentToSjSettingsFragment(ShowBottomNavigation=$ShowBottomNavigation)"
        }
    }
}
