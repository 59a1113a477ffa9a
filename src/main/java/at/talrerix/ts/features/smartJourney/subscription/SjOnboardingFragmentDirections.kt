package at.talrerix.ts.features.smartJourney.subscription

import android.os.Bundle
import at.talrerix.ts.R
import U1.a_2
import U1.g0_2

class SjOnboardingFragmentDirections private constructor() {
  /**
   * Both keys are always written. A null birthdate is stored as a present key with a null value,
   * which fromBundle reads back as null.
   */
  private data class ActionSjOnboardingFragmentToSjAddPaymentMethodFragment(
    public val action: String,
    public val birthdate: String?
  ) : g0_2 {
    override fun b(): Bundle {
      val result = Bundle()
      result.putString("action", this.action)
      result.putString("birthdate", this.birthdate)
      return result
    }

    override fun c(): Int = R.id.actionSjOnboardingFragmentToSjAddPaymentMethodFragment
  }

  public companion object {
    /**
     * This action carries no arguments.
     */
    public fun actionWithoutArgs(): g0_2 = a_2(R.id.sjOnboardingActionWithoutArgs)

    /**
     * birthdate defaults to null, so only action is required.
     */
    public fun actionToAddPaymentMethod(action: String, birthdate: String? = null):
        g0_2 = ActionSjOnboardingFragmentToSjAddPaymentMethodFragment(action,
        birthdate)
  }
}
