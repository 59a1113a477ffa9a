/*
 * Holds the one navigation argument of the general info detail screen and rebuilds it from a
 * Bundle.
 */
package at.talrerix.ts.features.generalInfoDetail

import androidx.navigation.NavArgs
import android.os.Bundle

data class GeneralInfoDetailFragmentArgs(
  val generalInfo: String?,
) : NavArgs {
  companion object {
    @JvmStatic
    fun fromBundle(bundle: Bundle): GeneralInfoDetailFragmentArgs {
      bundle.classLoader = GeneralInfoDetailFragmentArgs::class.java.classLoader
      val __generalInfo : String?
      if (bundle.containsKey("generalInfo")) {
        __generalInfo = bundle.getString("generalInfo")
      } else {
        // The key must be present, but its value may be null. A bundle holding "generalInfo"
        // mapped to null gives args with a null generalInfo, while a bundle without the key
        // throws.
        throw IllegalArgumentException("Required argument \"generalInfo\" is missing and does not have an android:defaultValue")
      }
      return GeneralInfoDetailFragmentArgs(__generalInfo)
    }
  }
}
