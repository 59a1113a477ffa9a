/*
 * Builds navigation directions away from the account activation screen. actionToAddPaymentMethod
 * wraps action and an optional birthdate in a private data class, whose arguments getter writes
 * both under fixed keys into a fresh Bundle on each read, paired with a fixed action id.
 * actionWithoutArgs carries only an id. The constructor is private, so callers go through the
 * companion functions.
 */
package at.talrerix.ts.features.smartJourney.subscription

import android.os.Bundle
import at.talrerix.ts.R
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections

class SjAccountActivationFragmentDirections private constructor() {
  private data class ActionSjAccountActivationFragmentToSjAddPaymentMethodFragment(
    public val action: String,
    public val birthdate: String?
  ) : NavDirections {
    override val arguments: Bundle get() {
      val result = Bundle()
      result.putString("action", this.action)
      result.putString("birthdate", this.birthdate)
      return result
    }

    override val actionId: Int get() = R.id.actionSjAccountActivationFragmentToSjAddPaymentMethodFragment
  }

  public companion object {
    public fun actionToAddPaymentMethod(action: String, birthdate: String? = null):
        NavDirections = ActionSjAccountActivationFragmentToSjAddPaymentMethodFragment(action,
        birthdate)

    public fun actionWithoutArgs(): NavDirections = ActionOnlyNavDirections(R.id.sjAccountActivationActionWithoutArgs)
  }
}
