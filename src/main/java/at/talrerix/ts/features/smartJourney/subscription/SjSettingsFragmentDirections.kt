package at.talrerix.ts.features.smartJourney.subscription

import android.os.Bundle
import at.talrerix.ts.R
import U1.a_2
import U1.g0_2

class SjSettingsFragmentDirections private constructor() {
  /**
   * The keys must stay "action" and "birthdate" to match
   * SjAddPaymentMethodFragmentArgs.fromBundle.
   */
  private data class ActionSjSettingsFragmentToSjAddPaymentMethodFragment(
    public val action: String,
    public val birthdate: String?
  ) : g0_2 {
    override fun b(): Bundle {
      val result = Bundle()
      result.putString("action", this.action)
      result.putString("birthdate", this.birthdate)
      return result
    }

    override fun c(): Int = R.id.actionSjSettingsFragmentToSjAddPaymentMethodFragment
  }

  public companion object {
    public fun actionWithoutArgs(): g0_2 = a_2(R.id.sjSettingsActionWithoutArgs)

    public fun actionToAddPaymentMethod(action: String, birthdate: String? = null):
        g0_2 = ActionSjSettingsFragmentToSjAddPaymentMethodFragment(action, birthdate)

    /**
     * The first, second and third destination actions carry no arguments and differ only by
     * resource id.
     */
    public fun actionToFirstDestination(): g0_2 = a_2(R.id.sjSettingsActionToFirstDestination)

    public fun actionToSecondDestination(): g0_2 = a_2(R.id.sjSettingsActionToSecondDestination)

    public fun actionToThirdDestination(): g0_2 = a_2(R.id.sjSettingsActionToThirdDestination)
  }
}
