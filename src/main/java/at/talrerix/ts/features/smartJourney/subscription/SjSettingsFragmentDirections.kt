/*
 * Builds navigation directions from the settings screen. actionWithParams carries action and an
 * optional birthdate toward adding a payment method, written into a new Bundle on each read. The
 * other functions each wrap a single action id with no arguments.
 */
package at.talrerix.ts.features.smartJourney.subscription

import android.os.Bundle
import at.talrerix.ts.R
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections

class SjSettingsFragmentDirections private constructor() {
  private data class ActionSjSettingsFragmentToSjAddPaymentMethodFragment(
    public val action: String,
    public val birthdate: String?
  ) : NavDirections {
    override val arguments: Bundle get() {
      val result = Bundle()
      result.putString("action", this.action)
      result.putString("birthdate", this.birthdate)
      return result
    }

    override val actionId: Int get() = R.id.actionSjSettingsFragmentToSjAddPaymentMethodFragment
  }

  public companion object {
    public fun actionWithoutArgs(): NavDirections = ActionOnlyNavDirections(R.id.sjSettingsActionWithoutArgs)

    public fun actionWithParams(action: String, birthdate: String? = null):
        NavDirections = ActionSjSettingsFragmentToSjAddPaymentMethodFragment(action, birthdate)

    /**
     * actionToSubscriptions below uses this same action id, so both functions lead to the same
     * destination.
     */
    public fun actionToPaymentMethod(): NavDirections = ActionOnlyNavDirections(R.id.sjSettingsActionToFirstDestination)

    public fun actionToAccount(): NavDirections = ActionOnlyNavDirections(R.id.sjSettingsActionToSecondDestination)

    public fun actionToLanguageSettings(): NavDirections = ActionOnlyNavDirections(R.id.sjSettingsActionToThirdDestination)

    /** From the check-in screen when a payment fails: the payment method, above settings. */
    public fun actionToSubscriptions(): NavDirections = ActionOnlyNavDirections(R.id.sjSettingsActionToFirstDestination)
  }
}
