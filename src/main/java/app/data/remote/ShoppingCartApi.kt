/*
 * Reads the number of shopping-cart entries with a single GET call.
 */
package app.data.remote

import at.talrerix.ts.data.models.shoppingCart.ShoppingCartCountResponse
import retrofit2.http.GET

interface ShoppingCartApi {
    @GET("/api/order/v1/shoppingCart/count")
    suspend fun getShoppingCartCount(): ShoppingCartCountResponse
}
