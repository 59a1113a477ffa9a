package backend.app

import backend.Call
import backend.Reply
import backend.StubBackend

/**
 * The web ticket shop and its cart, which the app shows in its WebViews: plain pages that call the
 * app's JS bridge (AndroidJsHandler.stateChangeEvent) as the shop does and send the user's access
 * token from the localStorage item the app sets (mobAccessToken). Putting a ticket in the cart
 * counts it in the user's cart (AppBackendState.User.cartCount, which
 * GET /api/order/v1/shoppingCart/count answers with).
 */
private const val CART_ITEMS = "/api/order/v1/shoppingCart/items"

/**
 * The shop's script bundle (which the app preloads): the page's side of the bridge, window.mobile,
 * which the app calls, and send(), which calls the app.
 */
private const val BUNDLE = """
function send(key, data) { AndroidJsHandler.stateChangeEvent(JSON.stringify({key: key, data: data})); }
/** Calls the stand-in as the user and shows and reports the cart count it answers with. */
function cart(method, path) {
  return fetch(path, {method: method, headers: {Authorization: 'Bearer ' + localStorage.getItem('mobAccessToken')}})
    .then(function (r) { return r.json(); })
    .then(function (c) { document.getElementById('count').textContent = c.count; send('SHOPPING_CART_ITEMS_CHANGED', c.count); });
}
/** Undoes the order (the app opens this page with its id) as the user and tells the app, which drops its tickets. */
function undo(orderId) {
  fetch('/api/order/v1/orders/' + orderId + '/undo', {method: 'POST', headers: {Authorization: 'Bearer ' + localStorage.getItem('mobAccessToken')}})
    .then(function (r) { if (r.ok) send('UNDO', orderId); });
}
window.mobile = {
  init: function () {}, onBackButtonPressed: function () { history.back(); }, onUndoDisabled: function () {},
  onCachedResponse: function () {},
  onAccessTokenRefreshed: function (token) { if (token) localStorage.setItem('mobAccessToken', token); }
};
"""

private fun page(title: String, body: String) = Reply(
    200,
    "<html><head><title>$title</title><script src=\"/bundle\"></script></head><body><h1>$title</h1>$body</body></html>",
    "text/html",
)

private fun button(onClick: String, text: String) = "<button onclick=\"$onClick\">$text</button>"

/** Changes the cart of the call's user by [change] and answers with its count. */
private fun AppBackendState.changeCart(call: Call, change: Int): Reply {
    val user = userOf(call) ?: return unauthorized()
    user.cartCount = maxOf(0, user.cartCount + change)
    return json(mapOf("count" to user.cartCount))
}

/** The shop's pages (TicketShopUrl: /<lang>/ticket/...) and the cart they fill. */
fun StubBackend.installShopRoutes(state: AppBackendState) {
    route("GET", "/bundle") { Reply(200, BUNDLE, "text/javascript") }
    route("POST", CART_ITEMS) { call -> state.changeCart(call, 1) }
    route("DELETE", CART_ITEMS) { call -> state.changeCart(call, -1) }

    // The cart tab's page: it reports the count on load and hands the shop back to the app.
    route("GET", "/(\\w+)/ticket/payment") { call ->
        page(
            "Shopping cart",
            "<p>Tickets in the cart: <span id=\"count\"></span></p>" +
                button("cart('DELETE', '$CART_ITEMS')", "Remove a ticket") +
                button("send('LEAVING_SHOPPING_CART', location.origin + '/${call.params[0]}/ticket/offer')", "Add more tickets") +
                "<script>cart('GET', '/api/order/v1/shoppingCart/count')</script>",
        )
    }
    route("GET", "/(\\w+)/ticket/postcheckout/([^/]+)") { call ->
        // The app opens it with the order's id (TicketShopUrl.getPostCheckoutUrl); the ticket's buttons name the order's first part.
        val orderId = call.params[1].replace(Regex("[^\\w-]"), "")
        val orderPartId = state.storage.orderParts.values.firstOrNull { it.orderId == orderId }?.id ?: orderId
        page(
            "Thank you for your order",
            button("send('DOWNLOAD_TICKET', '$orderPartId')", "Save the ticket") +
                button("send('SHOW_TICKET', '$orderPartId')", "Show the ticket") +
                button("send('SHOW_DC_V2', '$orderPartId')", "Show the card") + button("undo('$orderId')", "Undo the order") +
                button("send('HOME')", "Close"),
        )
    }
    route("GET", "/(\\w+)/ticket(/.*)?") { call ->
        page(
            "Ticket shop" + call.params[1].replace('/', ' '),
            "<p>Tickets in the cart: <span id=\"count\"></span></p>" + button("cart('POST', '$CART_ITEMS')", "Add a ticket to the cart") +
                button("send('LOGIN', {redirectUri: location.href})", "Log in") +
                button("send('HOME')", "Close"),
        )
    }
}
