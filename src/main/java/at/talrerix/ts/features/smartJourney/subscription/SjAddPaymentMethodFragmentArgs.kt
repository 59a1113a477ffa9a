/*
 * Holds the navigation arguments of the add payment method screen and rebuilds them from a Bundle.
 * fromBundle reads the same keys the direction classes write, requiring a non-null action and
 * treating birthdate as optional; equality, hash and text form cover both fields.
 */
package at.talrerix.ts.features.smartJourney.subscription

import android.os.Bundle
import androidx.navigation.NavArgs

class SjAddPaymentMethodFragmentArgs(
  public val action: String,
  public val birthdate: String?
) : NavArgs {
  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is SjAddPaymentMethodFragmentArgs) return false
    if (this.action != other.action) return false
    if (this.birthdate != other.birthdate) return false
    return true
  }

  override fun hashCode(): Int {
    var result = action.hashCode()
    // A null birthdate hashes as 0, which keeps the hash consistent with equals treating two nulls
    // as equal.
    result = 31 * result + (birthdate?.hashCode() ?: 0)
    return result
  }

  override fun toString(): String {
    return "SjAddPaymentMethodFragmentArgs(action=" + action + ", " + "birthdate=" + birthdate + ")"
  }

  public companion object {
    @JvmStatic
    public fun fromBundle(bundle: Bundle): SjAddPaymentMethodFragmentArgs {
      bundle.classLoader = SjAddPaymentMethodFragmentArgs::class.java.classLoader
      val __action : String?
      if (bundle.containsKey("action")) {
        __action = bundle.getString("action")
        if (__action == null) {
          throw IllegalArgumentException("Argument \"action\" is marked as non-null but was passed a null value.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"action\" is missing and does not have an android:defaultValue")
      }
      val __birthdate : String?
      if (bundle.containsKey("birthdate")) {
        __birthdate = bundle.getString("birthdate")
      } else {
        __birthdate = null
      }
      return SjAddPaymentMethodFragmentArgs(__action, __birthdate)
    }
  }
}
