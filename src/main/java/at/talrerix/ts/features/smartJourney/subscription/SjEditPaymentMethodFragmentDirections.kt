/*
 * Supplies the navigation directions from the edit-payment-method screen to the add-payment-method
 * screen. create() wraps the action string and an optional birthdate in a NavDirections object.
 * That object packs them into a Bundle under "action" and "birthdate", the names
 * SjAddPaymentMethodFragment reads from its arguments.
 */
package at.talrerix.ts.features.smartJourney.subscription

import android.os.Bundle
import androidx.navigation.NavDirections
import at.talrerix.ts.R

class SjEditPaymentMethodFragmentDirections private constructor() {
  private data class ActionSjEditPaymentMethodFragmentToSjAddPaymentMethodFragment(
    public val `action`: String,
    public val birthdate: String?
  ) : NavDirections {
    public override val actionId: Int = R.id.action_sjEditPaymentMethodFragment_to_sjAddPaymentMethodFragment

    public override val arguments: Bundle
      get() {
        // A fresh Bundle is built on every access, so callers cannot change the stored values
        // through it.
        val result = Bundle()
        result.putString("action", this.`action`)
        result.putString("birthdate", this.birthdate)
        return result
      }
  }

  public companion object {
   	/**
   	 * birthdate defaults to null and is then stored as a null string entry under "birthdate".
   	 */
   	public fun create(`action`: String, birthdate: String? = null): NavDirections =
        ActionSjEditPaymentMethodFragmentToSjAddPaymentMethodFragment(`action`, birthdate)
  }
}
