/*
 * Drives the whole main activity under Robolectric against a local stub backend: each test logs in
 * through the app's start path, then reaches the shop or cart WebView through the bottom
 * navigation and home's first overview button. No browser engine runs, so the helpers fire the
 * WebView client's page callbacks by hand. They also call the JS bridge object registered under
 * TsWebView.HANDLER directly, as the page's script would. The main looper is paused, so posted
 * work only runs when it is idled, and every check on navigation or the cart badge goes through
 * waitFor, which idles and polls. Evaluated scripts are read from the ScriptLog shadow that
 * WebShopTest defines.
 */
package at.talrerix.ts.views.custom.web

import android.os.Looper
import android.view.View
import androidx.navigation.findNavController
import at.talrerix.ts.MainActivity
import at.talrerix.ts.Program
import at.talrerix.ts.R
import at.talrerix.ts.data.models.TicketShopUrl
import at.talrerix.ts.views.custom.web.interactors.WebViewJsInterface
import backend.StubBackend
import com.google.android.material.bottomnavigation.BottomNavigationView
import config.AppStage
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import org.robolectric.annotation.LooperMode
import org.robolectric.shadow.api.Shadow

/** Through the running app: the shop opened from home, its page's calls of the JS bridge, the cart tab and its badge. */
@RunWith(RobolectricTestRunner::class)
@LooperMode(LooperMode.Mode.PAUSED)
@Config(shadows = [WebShopTest.ScriptLog::class])
class ShopThroughAppTest {
    /**
     * Started when the test instance is built; JUnit builds one instance per test, so each test
     * gets its own backend, which tearDown stops.
     */
    private val backend = StubBackend().start()
    private lateinit var controller: ActivityController<MainActivity>
    /**
     * main, tabs and destination are getters, so each read looks up the activity and the nav
     * controller's current destination again; the conditions inside waitFor rely on this while the
     * looper moves on.
     */
    private val main get() = controller.get()
    private val tabs get() = main.findViewById<BottomNavigationView>(R.id.bottomNavigation)
    /**
     * Null while the nav controller has no destination yet; a comparison with a fragment id then
     * is false and waitFor keeps polling.
     */
    private val destination get() = main.findNavController(R.id.nav_host_fragment).currentDestination?.id

    @After
    fun tearDown() {
        // Removes the backend address system property before the server it points at is stopped,
        // so no later test in the same JVM inherits it.
        System.clearProperty(AppStage.BACKEND_URL_SETTING)
        backend.stop()
    }

    @Test
    fun `the shop opens from home with the session and a ticket it puts in the cart shows on the cart tab's badge`() {
        logIn()
        val shop = openShop()
        // The loaded address must equal the ticket URL that TicketShopUrl builds and must lie
        // under the stub's base URL.
        assertEquals(TicketShopUrl(main).getTicketUrl(), shadowOf(shop).lastLoadedUrl)
        assertTrue(shadowOf(shop).lastLoadedUrl.startsWith(backend.baseUrl))
        // The init call is the last script evaluated once the page has finished, so the app's
        // setup scripts, such as the stored access token, run before it.
        assertEquals("window.mobile.init()", shop.scripts().last())

        // The page's "add to cart" calls the shop with the token the app left in its storage, then closes.
        val token = shop.scripts().first { it.startsWith("localStorage.setItem('mobAccessToken'") }.substringAfter(", \"").substringBefore('"')
        // The token is cut from the setItem script between `, "` and the next quote, e.g.
        // `setItem('mobAccessToken', "abc")` gives abc. With it the POST puts a ticket in the
        // stub's cart before the page reports the count.
        fetch(Request.Builder().url(backend.baseUrl + "api/order/v1/shoppingCart/items").header("Authorization", "Bearer $token").post(ByteArray(0).toRequestBody()))
        shop.pageSends("""{"key":"SHOPPING_CART_ITEMS_CHANGED","data":1}""")
        shop.pageSends("""{"key":"HOME"}""")

        // Both must hold in the same check: back on home and the badge showing 1.
        waitFor { destination == R.id.homeFragment && tabs.getBadge(R.id.shoppingCart)?.number == 1 }
    }

    @Test
    fun `the shop page's calls show a ticket, the cards, the log-in and an external link`() {
        logIn()
        openShop().pageSends("""{"key":"SHOW_TICKET","data":"part-1"}""")
        waitFor { destination == R.id.deviceTicketsFragment }

        // Each call reopens the shop from home, because the previous page call navigated away from
        // the web screen.
        openShop().pageSends("""{"key":"SHOW_DC","data":41}""")
        waitFor { destination == R.id.discountCardsFragment }

        openShop().pageSends("""{"key":"EXTERNAL_LINK","data":"https://example.com/conditions"}""")
        // EXTERNAL_LINK starts an activity with the given address as its data instead of
        // navigating; nextStartedActivity takes that intent off Robolectric's queue.
        assertEquals("https://example.com/conditions", shadowOf(main).nextStartedActivity.dataString)

        // The external link left the shop on screen, so the same WebView is used; LOGIN leads back
        // home and starts an activity on the stub's OpenID Connect authorization endpoint.
        currentShop()!!.pageSends("""{"key":"LOGIN","data":{"redirectUri":"${backend.baseUrl}en/ticket/offer"}}""")
        waitFor { destination == R.id.homeFragment }
        assertTrue(shadowOf(main).nextStartedActivity.dataString!!.startsWith(backend.baseUrl + "auth/realms/customer/protocol/openid-connect/auth"))
    }

    @Test
    fun `the cart tab shows the cart page while it holds tickets and its badge follows the page's count`() {
        // Set before log-in, so the badge of 2 must come from what the app loads from the backend,
        // not from any page call.
        backend.app.users.getValue("user-anna").cartCount = 2
        logIn()
        waitFor { tabs.getBadge(R.id.shoppingCart)?.number == 2 }
        tabs.selectedItemId = R.id.shoppingCart
        // A lambda, so the view is looked up again on each use while the cart screen comes up.
        val cart = { main.findViewById<TsWebView>(R.id.shoppingCartWebView) }
        waitFor { cart().isShown && shadowOf(cart()).lastLoadedUrl == TicketShopUrl(main).getCartUrl() }
        cart().pageLoads()
        // The cart page is told it runs inside the app only after its load callbacks have fired.
        assertTrue("localStorage.setItem('mobNativeShoppingCart', \"true\");" in cart().scripts())

        // The page's "remove a ticket" answers with the count left; the last one empties the cart.
        cart().pageSends("""{"key":"SHOPPING_CART_ITEMS_CHANGED","data":1}""")
        waitFor { tabs.getBadge(R.id.shoppingCart)?.number == 1 }
        cart().pageSends("""{"key":"SHOPPING_CART_ITEMS_CHANGED","data":0}""")
        // A count of 0 removes the badge outright rather than showing 0, and hides the cart
        // WebView.
        waitFor { tabs.getBadge(R.id.shoppingCart) == null && cart().visibility == View.GONE }
    }

    /** Opens the shop with home's "buy a ticket" button; the WebView starts and finishes the page as it would. */
    private fun openShop(): TsWebView {
        // Selecting home first makes the button reachable whichever tab the last step left
        // selected.
        tabs.selectedItemId = R.id.homeFragment
        waitFor { main.findViewById<View>(R.id.overview_first_button)?.isShown == true }
        main.findViewById<View>(R.id.overview_first_button).performClick()
        waitFor { destination == R.id.webFragment && currentShop() != null }
        // Fires the page callbacks before returning, so the shop's setup scripts have run when the
        // caller checks them.
        return currentShop()!!.also { it.pageLoads() }
    }

    /** The WebView starts and finishes its page as a browser engine would. */
    private fun TsWebView.pageLoads() {
        // Page started comes before page finished, each with the last loaded URL, in the order a
        // browser engine reports them.
        webViewClient.onPageStarted(this, shadowOf(this).lastLoadedUrl, null)
        webViewClient.onPageFinished(this, shadowOf(this).lastLoadedUrl)
    }

    /**
     * Null while the web screen is not shown.
     */
    private fun currentShop(): TsWebView? = main.findViewById(R.id.webWebView)

    private fun TsWebView.scripts() = Shadow.extract<WebShopTest.ScriptLog>(this).scripts

    /** Calls the app's JS bridge as the page's send(key, data) does. */
    private fun TsWebView.pageSends(json: String) {
        (shadowOf(this).getJavascriptInterface(TsWebView.HANDLER) as WebViewJsInterface).stateChangeEvent(json)
        // Runs whatever the bridge call posted to the main looper, so its effects are visible when
        // pageSends returns.
        shadowOf(Looper.getMainLooper()).idle()
    }

    /**
     * A blocking call; use closes the response and the body's text is returned.
     */
    private fun fetch(request: Request.Builder) = OkHttpClient().newCall(request.build()).execute().use { it.body!!.string() }

    private fun logIn() {
        // The controller is kept here, since main, tabs and destination all read through it.
        controller = Program.startToMain(backend.baseUrl, online = true)
        Program.logIn(controller, backend, "anna@example.com", "anna-secret")
    }

    /**
     * Any exception from the condition, such as a view that is not there yet, counts as not done.
     */
    private fun waitFor(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 30_000
        while (!runCatching(done).getOrDefault(false)) {
            // Fails the test once 30 seconds have passed without the condition holding.
            assertTrue("timed out", System.currentTimeMillis() < end)
            shadowOf(Looper.getMainLooper()).idle()
            // The short sleep lets work on other threads, such as network calls, go on between
            // idles.
            Thread.sleep(20)
        }
    }
}
