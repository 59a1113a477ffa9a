package at.talrerix.ts.data.models.shoppingCart

/** The number of items in the user's shopping cart. */
data class ShoppingCartCountResponse(val count: Int = 0)
