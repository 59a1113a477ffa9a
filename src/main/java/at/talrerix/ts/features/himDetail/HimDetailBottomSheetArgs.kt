/*
 * Holds the one navigation argument of the HIM detail sheet and rebuilds it from a Bundle.
 */
package at.talrerix.ts.features.himDetail

import androidx.navigation.NavArgs
import android.os.Bundle

data class HimDetailBottomSheetArgs(
  val himDetail: String?,
) : NavArgs {
  companion object {
    @JvmStatic
    fun fromBundle(bundle: Bundle): HimDetailBottomSheetArgs {
      bundle.classLoader = HimDetailBottomSheetArgs::class.java.classLoader
      val __himDetail : String?
      if (bundle.containsKey("himDetail")) {
        __himDetail = bundle.getString("himDetail")
      } else {
        // A missing "himDetail" key throws, but a key mapped to null yields args whose himDetail
        // is null.
        throw IllegalArgumentException("Required argument \"himDetail\" is missing and does not have an android:defaultValue")
      }
      return HimDetailBottomSheetArgs(__himDetail)
    }
  }
}
