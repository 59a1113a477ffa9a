/*
 * Builds navigation directions leaving the onboarding screen: one with only an action id, and one
 * toward adding a payment method that carries action and an optional birthdate. The argument
 * Bundle is created anew on every read, with birthdate written even when null. Each direction
 * object is a data class, so two with equal arguments compare equal.
 */
package at.talrerix.ts.features.smartJourney.subscription

import android.os.Bundle
import at.talrerix.ts.R
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections

class SjOnboardingFragmentDirections private constructor() {
  private data class ActionSjOnboardingFragmentToSjAddPaymentMethodFragment(
    public val action: String,
    public val birthdate: String?
  ) : NavDirections {
    override val arguments: Bundle get() {
      val result = Bundle()
      result.putString("action", this.action)
      result.putString("birthdate", this.birthdate)
      return result
    }

    override val actionId: Int get() = R.id.actionSjOnboardingFragmentToSjAddPaymentMethodFragment
  }

  public companion object {
    public fun actionWithoutArgs(): NavDirections = ActionOnlyNavDirections(R.id.sjOnboardingActionWithoutArgs)

    public fun actionToAddPaymentMethod(action: String, birthdate: String? = null):
        NavDirections = ActionSjOnboardingFragmentToSjAddPaymentMethodFragment(action,
        birthdate)
  }
}
