package at.talrerix.ts.features.web

import navigation.NavigationRequest
import at.talrerix.ts.NavActions

class WebFragmentDirections {
  companion object {
    /**
     * Both builders take identical arguments with defaults matching WebFragmentArgs. They differ
     * only in which factory destination they call.
     */
    fun webUrlDirections(
      url: String,
      webData: String? = null,
      fromNativeShoppingCart: Boolean = false,
    ): NavigationRequest = NavActions.factory.webUrl(
        url = url,
        webData = webData,
        fromNativeShoppingCart = fromNativeShoppingCart
    )

    fun webCartDirections(
      url: String,
      webData: String? = null,
      fromNativeShoppingCart: Boolean = false,
    ): NavigationRequest = NavActions.factory.webCart(
        url = url,
        webData = webData,
        fromNativeShoppingCart = fromNativeShoppingCart
    )
  }
}
