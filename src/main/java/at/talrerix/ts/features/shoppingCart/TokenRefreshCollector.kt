/*
 * Passes each token refresh result from the session events to the cart web view, logging its
 * arrival first.
 */
package at.talrerix.ts.features.shoppingCart

import at.talrerix.ts.data.models.Response
import at.talrerix.ts.features.shoppingCart.ShoppingCartFragment.Companion.getBinding
import kotlinx.coroutines.flow.FlowCollector
import timber.log.Timber

internal class TokenRefreshCollector(private val fragment: ShoppingCartFragment) : FlowCollector<Response<String>> {
    override suspend fun emit(value: Response<String>) {
        onTokenRefreshed(value)
    }

    private fun onTokenRefreshed(tokenEvent: Response<String>) {
        Timber.d("Token refresh event received")
        // Success or failure goes through unchanged inside the Response.
        fragment.getBinding().shoppingCartWebView.provideNewAccessToken(tokenEvent)
    }
}
