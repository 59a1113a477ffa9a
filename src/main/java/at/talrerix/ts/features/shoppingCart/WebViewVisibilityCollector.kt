/*
 * Reacts to the flag derived from the shared cart count. True, which means a count of zero, hides
 * the cart web view. False sets the view up for the native cart, loads the cart URL and shows it.
 */
package at.talrerix.ts.features.shoppingCart

import android.view.View
import at.talrerix.ts.data.models.TicketShopUrl
import at.talrerix.ts.features.shoppingCart.ShoppingCartFragment.Companion.getBinding
import kotlinx.coroutines.flow.FlowCollector

internal class WebViewVisibilityCollector(private val fragment: ShoppingCartFragment) : FlowCollector<Boolean> {
    override suspend fun emit(value: Boolean) {
        onLoadingChanged(value)
    }

    private suspend fun onLoadingChanged(loading: Boolean) {
        with(fragment.getBinding()) {
            if (loading)
                shoppingCartWebView.visibility = View.GONE
            else {
                // This setup runs before loadUrl so the page loads with native cart behaviour.
                // Because of distinctUntilChanged upstream, it repeats only when the flag flips
                // within one collection.
                shoppingCartWebView.init(onNativeShoppingCart = true)
                shoppingCartWebView.loadUrl(TicketShopUrl(fragment.requireContext()).getCartUrl())
                shoppingCartWebView.visibility = View.VISIBLE
            }
        }
    }
}
