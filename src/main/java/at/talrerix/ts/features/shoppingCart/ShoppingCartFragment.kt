/*
 * Hosts the shopping cart web view and turns its JavaScript callbacks into app actions: cart count
 * updates, a jump to the web screen, opening external links and a login reset. While the view is
 * started, it also watches the shared cart count and the token refresh results. Two collectors
 * handle these, and they reach the binding through getBinding.
 */
package at.talrerix.ts.features.shoppingCart

import android.os.Bundle
import android.view.View
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.navigation.fragment.findNavController
import at.talrerix.ts.R
import at.talrerix.ts.MainActivity
import at.talrerix.ts.features.web.WebFragmentDirections
import at.talrerix.ts.views.custom.web.interactors.WebViewJsInterface
import app.events.SessionEvents
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import labels.Labels
import common.ExternalLinkOpener
import databinding.FragmentShoppingCartBinding

class ShoppingCartFragment : ShoppingCartBaseFragment(R.layout.fragment_shopping_cart) {

    lateinit var factory: Labels

    /**
     * Set in onViewCreated, so the collectors and onDestroyView must only run after that, or
     * access throws UninitializedPropertyAccessException.
     */
    private lateinit var binding: FragmentShoppingCartBinding

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding = FragmentShoppingCartBinding.bind(view)
        binding.shoppingCartWebView.webCallback.observe(viewLifecycleOwner) {
            // The non-null assertion throws if the LiveData ever delivers null.
            handleWebCallback(it!!)
        }

        observeEvents()
    }

    private fun handleWebCallback(webCallback: WebViewJsInterface.WebCallback<*>) {
        when (webCallback.key) {
            // Only non-negative counts reach the shared count; a value of -1 leaves the last
            // published count in place.
            WebViewJsInterface.WebCallbackKey.SHOPPING_CART_ITEMS_CHANGED -> (webCallback.data as Int?)?.let { itemsInCart ->
                if (itemsInCart > -1) SessionEvents.shoppingCartCount().value = itemsInCart
            }

            // Opens the URL in the web screen and flags that it came from the native cart.
            WebViewJsInterface.WebCallbackKey.LEAVING_SHOPPING_CART -> {
                (webCallback.data as String?)?.let { externalUrl ->
                    findNavController().navigate(WebFragmentDirections.webUrlDirections(externalUrl, fromNativeShoppingCart = true))
                }
            }
            WebViewJsInterface.WebCallbackKey.EXTERNAL_LINK -> (webCallback.data as String?)?.let { link ->
                ExternalLinkOpener.open(activity, link)
            }

            // No token is sent back here. The web view gets tokens only through
            // tokenRefreshResults, which TokenRefreshCollector handles.
            WebViewJsInterface.WebCallbackKey.GET_ACCESS_TOKEN -> {
                openParentActivity()
            }

            else -> {}
        }
    }

    private fun observeEvents() {
        viewLifecycleOwner.lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                // The collector receives true only when the count is 0, so a change from 3 to 5
                // emits nothing new, while 0 to 3 emits false.
                SessionEvents.shoppingCartCount().map { isLoading ->
                    isLoading == 0
                }.distinctUntilChanged().collect(WebViewVisibilityCollector(this@ShoppingCartFragment))
            }
        }

        // Bound to the view lifecycle too, so each new view does not add another collector.
        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                SessionEvents.tokenRefreshResults().collect(TokenRefreshCollector(this@ShoppingCartFragment))
            }
        }
    }

    private fun openParentActivity() {
        val activity = getActivity()
        // If the host is any other activity, the request is silently ignored.
        if (activity is MainActivity)
            activity.resetLoginState()
    }

    override fun onDestroyView() {
        // Runs before super so that binding and its views are still usable for detaching.
        ExternalLinkOpener.detach(binding.shoppingCartWebView, binding.root)
        super.onDestroyView()
    }

    companion object {
        // Gives the flow collectors access to the view binding.
        internal fun ShoppingCartFragment.getBinding(): FragmentShoppingCartBinding { return binding }
    }
}
