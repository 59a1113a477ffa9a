/*
 * Builds the navigation actions that leave the birthdate screen. The public factory methods hide
 * two private NavDirections classes. Each class pairs a fixed action id with a Bundle of arguments
 * that is built again on every access. Each class also defines value equality over its arguments,
 * so two directions with the same arguments compare equal.
 */
package at.talrerix.ts.features.smartJourney.subscription

import androidx.navigation.NavDirections
import android.os.Bundle
import at.talrerix.ts.R

class SjBirthdateFragmentDirections {
    companion object Factory {
        /**
         * The action string and the nullable birthdate become the bundle arguments "action" and
         * "birthdate".
         */
        fun actionToAddPaymentMethod(action: String, birthdate: String?): NavDirections {
            return SjBirthdateToAddPaymentMethodAction(action, birthdate)
        }

        /**
         * When no argument is given, the bottom navigation flag is true.
         */
        fun actionToSjSettings(showBottomNavigation: Boolean = true): NavDirections {
            return SjToSettingsAction(showBottomNavigation)
        }
    }

    private class SjBirthdateToAddPaymentMethodAction(
        private val action: String,
        private val birthdate: String?,
    ) : NavDirections {
        override val actionId = R.id.actionSjBirthdateFragmentToSjAddPaymentMethodFragment
        /**
         * A getter instead of a stored value, so each access returns a fresh Bundle that callers
         * may change freely.
         */
        override val arguments: Bundle
            get() = Bundle().apply {
                putString("action", this@SjBirthdateToAddPaymentMethodAction.action)
                // putString accepts null, so a null birthdate is stored under the key as null
                // rather than left out.
                putString("birthdate", this@SjBirthdateToAddPaymentMethodAction.birthdate)
            }

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is SjBirthdateToAddPaymentMethodAction) return false

            // actionId is the same for every instance, so equality depends only on the two
            // arguments.
            if (action != other.action) return false
            if (birthdate != other.birthdate) return false

            return true
        }

        override fun hashCode(): Int {
            var result = action.hashCode()
            // The Kotlin hashCode on a nullable value returns 0 for null, so a null birthdate
            // gives 31 * action.hashCode().
            result = 31 * result + birthdate.hashCode()
            return result
        }

        override fun toString(): String {
            return "ActionSjBirthdateFragmentToSjAddPaymentMethodFragment(action=$action, birthdate=$birthdate)"
        }
    }

    private class SjToSettingsAction(
        private val showBottomNavigation: Boolean = true
    ) : NavDirections {
        override val actionId = R.id.actionSjBirthdateFragmentToSjSettingsFragment
        override val arguments: Bundle
            get() = Bundle().apply {
                // Bundle keys are case-sensitive, so the receiving screen must read exactly
                // "ShowBottomNavigation".
                putBoolean("ShowBottomNavigation", this@SjToSettingsAction.showBottomNavigation)
            }

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is SjToSettingsAction) return false

            // Only the flag is compared, because actionId is the same for every instance of this
            // class.
            return showBottomNavigation == other.showBottomNavigation
        }

        override fun hashCode(): Int {
            return showBottomNavigation.hashCode()
        }

        override fun toString(): String {
            return "ActionSjBirthdateFragmentToSjSettingsFragment(ShowBottomNavigation=$showBottomNavigation)"
        }
    }
}
