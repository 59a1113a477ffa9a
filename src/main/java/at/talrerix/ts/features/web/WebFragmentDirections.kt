/*
 * Both factories pass the same url, webData and fromNativeShoppingCart to NavActions and differ
 * only in the global action they call: actionGlobalWebFragment for webUrlDirections and
 * actionGlobalWebFragmentPopBackstack for webCartDirections.
 */
package at.talrerix.ts.features.web

import androidx.navigation.NavDirections
import at.talrerix.ts.NavActions

class WebFragmentDirections {
  companion object {
    fun webUrlDirections(
      url: String,
      webData: String? = null,
      fromNativeShoppingCart: Boolean = false,
    ): NavDirections = NavActions.actionGlobalWebFragment(
        url = url,
        webData = webData,
        fromNativeShoppingCart = fromNativeShoppingCart
    )

    fun webCartDirections(
      url: String,
      webData: String? = null,
      fromNativeShoppingCart: Boolean = false,
    ): NavDirections = NavActions.actionGlobalWebFragmentPopBackstack(
        url = url,
        webData = webData,
        fromNativeShoppingCart = fromNativeShoppingCart
    )
  }
}
