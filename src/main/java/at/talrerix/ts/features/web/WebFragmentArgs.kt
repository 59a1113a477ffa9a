/*
 * Rebuilds the web screen's navigation arguments from a Bundle. The url key is required and must
 * not be null, and an IllegalArgumentException is thrown in either case. webData falls back to
 * null and fromNativeShoppingCart falls back to false when their keys are missing.
 */
package at.talrerix.ts.features.web

import android.os.Bundle
import androidx.navigation.NavArgs

public data class WebFragmentArgs(
  public val url: String,
  public val webData: String? = null,
  public val fromNativeShoppingCart: Boolean = false,
) : NavArgs {
  public companion object {
    @JvmStatic
    public fun fromBundle(bundle: Bundle): WebFragmentArgs {
      // Sets the class loader before any values are read, so they unparcel with this app's
      // classes.
      bundle.classLoader = WebFragmentArgs::class.java.classLoader
      val __url : String?
      if (bundle.containsKey("url")) {
        __url = bundle.getString("url")
        if (__url == null) {
          throw IllegalArgumentException("Argument \"url\" is marked as non-null but was passed a null value.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"url\" is missing and does not have an android:defaultValue")
      }
      // A key that is present but holds null still yields null here, which the nullable type
      // allows.
      val __webData : String?
      if (bundle.containsKey("webData")) {
        __webData = bundle.getString("webData")
      } else {
        __webData = null
      }
      val __fromNativeShoppingCart : Boolean
      if (bundle.containsKey("fromNativeShoppingCart")) {
        __fromNativeShoppingCart = bundle.getBoolean("fromNativeShoppingCart")
      } else {
        __fromNativeShoppingCart = false
      }
      return WebFragmentArgs(__url, __webData, __fromNativeShoppingCart)
    }
  }
}
