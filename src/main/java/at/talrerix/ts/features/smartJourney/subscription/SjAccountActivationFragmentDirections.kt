package at.talrerix.ts.features.smartJourney.subscription

import android.os.Bundle
import at.talrerix.ts.R
import U1.a_2
import U1.g0_2

class SjAccountActivationFragmentDirections private constructor() {
  /**
   * Writes the same "action" and "birthdate" keys that SjAddPaymentMethodFragmentArgs.fromBundle
   * expects. "action" must never be null there.
   */
  private data class ActionSjAccountActivationFragmentToSjAddPaymentMethodFragment(
    public val action: String,
    public val birthdate: String?
  ) : g0_2 {
    override fun b(): Bundle {
      val result = Bundle()
      result.putString("action", this.action)
      result.putString("birthdate", this.birthdate)
      return result
    }

    override fun c(): Int = R.id.actionSjAccountActivationFragmentToSjAddPaymentMethodFragment
  }

  public companion object {
    public fun actionToAddPaymentMethod(action: String, birthdate: String? = null):
        g0_2 = ActionSjAccountActivationFragmentToSjAddPaymentMethodFragment(action,
        birthdate)

    /**
     * This action carries no arguments. Its target comes only from the resource id.
     */
    public fun actionWithoutArgs(): g0_2 = a_2(R.id.sjAccountActivationActionWithoutArgs)
  }
}
