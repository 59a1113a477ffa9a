/*
 * Checks the shop's JS bridge on a bare TsWebView hosted in ScreenHostActivity rather than through
 * the app's navigation, together with the cache of API responses that the bridge hands to pages.
 * Before each test the backend address system property points the app at a fresh stub backend.
 * Tokens for a newly created registered user are then written to shared preferences, so calls made
 * through appRetrofit carry them. open() builds the WebView the way the screens do, loads the
 * chosen TicketShopUrl and idles the main looper; pageSends then drives the bridge directly.
 */
package at.talrerix.ts.views.custom.web

import android.os.Looper
import android.webkit.ValueCallback
import android.webkit.WebView
import app.data.remote.UserDataApi
import at.talrerix.ts.ScreenHostActivity
import at.talrerix.ts.data.models.TicketShopUrl
import at.talrerix.ts.data.models.user.UserTokens
import at.talrerix.ts.data.models.web.LoginCallbackData
import at.talrerix.ts.data.utils.sharedPreferences.SharedPreferencesStore
import at.talrerix.ts.views.custom.web.interactors.WebViewJsInterface
import at.talrerix.ts.views.custom.web.interactors.WebViewJsInterface.WebCallback
import at.talrerix.ts.views.custom.web.interactors.WebViewJsInterface.WebCallbackKey
import backend.StubBackend
import config.AppStage
import di.modules.appRetrofit
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowWebView

/** The rules of the shop's JS bridge and of the response cache it reads (the jobs themselves: ShopThroughAppTest). */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [WebShopTest.ScriptLog::class])
class WebShopTest {
    /** Keeps every script the app runs in a WebView (Robolectric's own keeps the last one only). */
    @Implements(WebView::class)
    class ScriptLog : ShadowWebView() {
        /**
         * Grows for the life of one WebView's shadow; tests read last() for the newest script.
         */
        val scripts = mutableListOf<String>()

        @Implementation
        override fun evaluateJavascript(script: String, callback: ValueCallback<String>?) {
            scripts += script
            // Records before delegating, so the base shadow still keeps its last script and
            // handles the callback as before.
            super.evaluateJavascript(script, callback)
        }
    }

    private val backend = StubBackend().start()
    private lateinit var prefs: SharedPreferencesStore

    @Before
    fun signIn() {
        // Set before any Retrofit client or shop URL is built, so both point at this test's stub.
        System.setProperty(AppStage.BACKEND_URL_SETTING, backend.baseUrl)
        prefs = SharedPreferencesStore(RuntimeEnvironment.getApplication())
        logIn(registered = true)
    }

    private fun logIn(registered: Boolean) {
        val tokens = backend.app.issueTokens(backend.app.newUser(registered).id)
        // Overwrites the stored tokens, so a second call moves the app's session to the new user.
        prefs.setUserTokens(UserTokens(tokens["access_token"] as String, tokens["refresh_token"] as String, 300, 1800))
    }

    @After
    fun stopBackend() = backend.stop()

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /** A WebView of the app on [url], set up as the shop and cart screens set theirs up. */
    private fun open(url: (TicketShopUrl) -> String): Pair<TsWebView, String> {
        // setup() takes the activity through create, start and resume, so it can host a view.
        val activity = Robolectric.buildActivity(ScreenHostActivity::class.java).setup().get()
        val webView = TsWebView(activity)
        activity.setContentView(webView)
        webView.init()
        // With this, the shadow fires the client's page callbacks on loadUrl, so no hand-fired
        // page load is needed here.
        shadowOf(webView).performSuccessfulPageLoadClientCallbacks()
        val address = url(TicketShopUrl(activity))
        webView.loadUrl(address)
        idle()
        // The address is returned so a test can use it as the LOGIN redirectUri.
        return webView to address
    }

    private fun TsWebView.scripts() = Shadow.extract<ScriptLog>(this).scripts

    /** Calls the app's JS bridge as the page's send(key, data) does. */
    private fun TsWebView.pageSends(json: String) {
        (shadowOf(this).getJavascriptInterface(TsWebView.HANDLER) as WebViewJsInterface).stateChangeEvent(json)
        idle()
    }

    @Test
    fun thePagesCallsReachTheAppWithTheirDataTypedAndDataOfTheWrongTypeIsDropped() {
        val (webView, url) = open({ it.getOfferUrl() })

        val received = mutableListOf<WebCallback<*>>()
        // observeForever needs no lifecycle owner; each WebCallback the bridge emits is collected.
        webView.webCallback.observeForever { received += it }
        webView.pageSends("""{"key":"LOGIN","data":{"redirectUri":"$url","mobData":{"from":"Wien"}}}""")
        // Data that does not fit its key's type (SHOW_DC carries a card number) is dropped.
        webView.pageSends("""{"key":"SHOW_DC","data":"not a card id"}""")
        // Only one callback arrives: LOGIN, with its redirect and mobData map parsed into
        // LoginCallbackData; the SHOW_DC call adds nothing.
        assertEquals(listOf(WebCallback(WebCallbackKey.LOGIN, LoginCallbackData(url, mapOf("from" to "Wien")))), received)
    }

    @Test
    fun aMalformedCallFromThePageIsDroppedAndTheNextCallStillReachesTheApp() {
        val (webView, url) = open({ it.getOfferUrl() })

        val received = mutableListOf<WebCallback<*>>()
        webView.webCallback.observeForever { received += it }
        // Text that is not JSON must not throw out of the bridge or stop the calls after it.
        webView.pageSends("not json")
        webView.pageSends("""{"key":"LOGIN","data":{"redirectUri":"$url","mobData":{"from":"Wien"}}}""")
        assertEquals(listOf(WebCallback(WebCallbackKey.LOGIN, LoginCallbackData(url, mapOf("from" to "Wien")))), received)
    }

    @Test
    fun pagesGetTheCachedSuccessfulResponsesOfTheAppsCallsAndNullOtherwise() {
        val context = RuntimeEnvironment.getApplication()
        // One real call through the app's Retrofit client reaches the stub, and its successful
        // passenger list is what the cache then holds.
        runBlocking { appRetrofit(context, prefs).create(UserDataApi::class.java).getPassengers() }
        val (webView, _) = open({ it.getOfferUrl() })

        webView.pageSends("""{"key":"GET_CACHED_RESPONSE","data":"PASSENGERS"}""")
        // The answer is a script calling onCachedResponse with the key and the cached body
        // inserted as a JS object literal.
        assertEquals("window.mobile.onCachedResponse('PASSENGERS', {\"passengers\":[]});", webView.scripts().last())

        // A refused call (an anonymous user has no profile) leaves nothing for the pages.
        logIn(registered = false)
        // The refused call throws; runCatching swallows that, since only the cache's state
        // matters.
        runCatching { runBlocking { appRetrofit(context, prefs).create(UserDataApi::class.java).getPersonProfile() } }
        webView.pageSends("""{"key":"GET_CACHED_RESPONSE","data":"PERSON_PROFILE"}""")
        // The page still gets an answer, with a null literal in place of a body.
        assertEquals("window.mobile.onCachedResponse('PERSON_PROFILE', null);", webView.scripts().last())
    }
}
