/*
 * Drives the whole MainActivity under Robolectric against a StubBackend server to check the
 * account tab's login, the terms dialog, logout, log-out everywhere, and the links for account
 * activation and e-mail change. Each test starts the app with Program.startToMain and the
 * backend's base URL. Most tests then log in through logIn and poll with waitFor until the screen
 * or the backend's recorded state shows the expected result. The main looper is paused, so work
 * posted to the main thread runs only while waitFor or an explicit idle drives it. tearDown clears
 * the backend URL property and stops the server.
 */
package at.talrerix.ts.features.account

import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import at.talrerix.ts.MainActivity
import at.talrerix.ts.Program
import at.talrerix.ts.R
import backend.StubBackend
import config.AppStage
import androidx.navigation.findNavController
import at.talrerix.ts.views.custom.web.TsWebView
import at.talrerix.ts.views.custom.web.interactors.WebViewJsInterface
import okhttp3.FormBody
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.OkHttpClient
import okhttp3.Request
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.LooperMode

/** Through the running app: the account tab's log-in opens the auth page, its code comes back by deep link. */
@RunWith(RobolectricTestRunner::class)
@LooperMode(LooperMode.Mode.PAUSED)
class LoginThroughAppTest {
    /**
     * JUnit builds a new instance for each test, so each test gets its own server and no users,
     * tokens or mails carry over between tests.
     */
    private val backend = StubBackend().start()
    /**
     * Set by logIn or by the activation test; the link tests use it to deliver new intents to the
     * running activity.
     */
    private lateinit var controller: ActivityController<MainActivity>

    @After
    fun tearDown() {
        // Cleared so a later test class does not inherit this server's URL.
        System.clearProperty(AppStage.BACKEND_URL_SETTING)
        backend.stop()
    }

    @Test
    fun `logging in from the account tab shows the person there`() {
        val main = logIn()
        // The greeting shows the first and last name of the backend's user record, joined by a
        // space.
        assertEquals("Anna Berg", main.findViewById<TextView>(R.id.userNameText).text.toString())
        assertTrue(main.findViewById<View>(R.id.userGreetingContainer).isShown)
    }

    @Test
    fun `a person without a last name is greeted by the first name on the account tab`() {
        // Blanks the backend's last name before login, so the profile fetched during login arrives
        // without one.
        backend.app.users.getValue("user-anna").lastName = ""
        val main = logIn()
        assertEquals("Anna", main.findViewById<TextView>(R.id.userNameText).text.toString())
        // The tab draws her initial and goes on to offer the logged-in settings.
        assertTrue(main.findViewById<ImageView>(R.id.avatarImage).drawable != null)
        assertTrue(main.findViewById<View>(R.id.logoutButton).isShown)
    }

    @Test
    fun `after the login the terms the backend asks for are shown and accepting them is stored there`() {
        val main = logIn()
        // The terms dialog opens some time after the login ends; its tag is the only way the test
        // finds it.
        waitFor { main.supportFragmentManager.findFragmentByTag("terms_and_conditions") != null }
        val terms = main.supportFragmentManager.findFragmentByTag("terms_and_conditions") as DialogFragment
        terms.dialog!!.findViewById<View>(R.id.acceptButton).performClick()
        // Passes once the backend's record no longer asks this user for the terms, which means the
        // accept request reached the server.
        waitFor { backend.app.users.values.none { it.email == "anna@example.com" && it.showTermsAndConditions } }
    }

    @Test
    fun `accepting the terms while the backend cannot be reached keeps them shown to accept again`() {
        val main = logIn()
        waitFor { main.supportFragmentManager.findFragmentByTag("terms_and_conditions") != null }
        val terms = main.supportFragmentManager.findFragmentByTag("terms_and_conditions") as DialogFragment
        val progress = terms.dialog!!.findViewById<View>(R.id.progressBar)
        // With the server stopped, the accept request fails.
        backend.stop()
        terms.dialog!!.findViewById<View>(R.id.acceptButton).performClick()
        // Ends on either outcome, so the assertions below can report which one happened instead of
        // the wait timing out.
        waitFor { progress.visibility != View.VISIBLE || !terms.isAdded }
        assertTrue("the terms were closed", terms.isAdded && terms.dialog?.isShowing == true)
        assertEquals(View.GONE, progress.visibility)
    }

    @Test
    fun `logging out from the account tab returns the app to the anonymous state`() {
        val main = logIn()
        // The login ends with the terms the backend asks for; a logout before that end races it.
        waitFor { main.supportFragmentManager.findFragmentByTag("terms_and_conditions") != null }
        // Clicked only after the terms dialog exists, so the logout does not race the end of the
        // login.
        main.findViewById<View>(R.id.logoutButton).performClick()
        waitFor { main.findViewById<View>(R.id.loginContainer).isShown }
        assertTrue(!main.findViewById<View>(R.id.userGreetingContainer).isShown)
        // The backend records each request as "METHOD path"; the check needs the end-session call
        // to have been sent.
        assertTrue(backend.requests.any { it.startsWith("POST /auth/realms/customer/protocol/openid-connect/logout") })
    }

    @Test
    fun `the account page's log-out everywhere ends every session and returns the app to the anonymous state`() {
        val main = logIn()
        main.findViewById<View>(R.id.personalDetailsButton).performClick()
        // Runs the navigation to the account web page before its destination is read.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(R.id.webSettingsFragment, main.findNavController(R.id.nav_host_fragment).currentDestination?.id)
        val page = main.findViewById<TsWebView>(R.id.webWebView)
        // The page must load from the backend's own address, not from a fixed host.
        assertTrue(shadowOf(page).lastLoadedUrl.startsWith(backend.baseUrl))

        // The page's button calls the app's bridge as the stand-in's page script does.
        (shadowOf(page).getJavascriptInterface(TsWebView.HANDLER) as WebViewJsInterface).stateChangeEvent("""{"key":"LOGOUT_ALL"}""")
        // The ?. lets the poll return false while the login container is not in the current view
        // tree.
        waitFor { main.findViewById<View>(R.id.loginContainer)?.isShown == true }
        // Unlike a single logout, which WebSettingViewModelTest shows leaves the refresh token in
        // place, both of the user's token kinds must be gone from the backend.
        assertTrue("user-anna" !in backend.app.accessTokens.values && "user-anna" !in backend.app.refreshTokens.values)
    }

    @Test
    fun `the activation link mailed after registering activates the account and starts the log-in`() {
        // This test does not log in, so it sets the controller itself.
        controller = Program.startToMain(backend.baseUrl, online = true)
        val form = FormBody.Builder().add("email", "ben@example.com").add("password", "ben-secret").add("firstName", "Ben").add("lastName", "Ott").build()
        // The registration goes straight to the backend over HTTP, not through the app; the
        // backend records the activation mail, whose second part is the link.
        OkHttpClient().newCall(Request.Builder().url(backend.baseUrl + "de/registration").post(form).build()).execute().close()
        val (_, link) = backend.app.mails.last()

        // Delivers the link to the running MainActivity as a VIEW intent, as a tapped link would.
        controller.newIntent(Intent(Intent.ACTION_VIEW, Uri.parse(link)))
        waitFor { backend.app.users.values.single { it.email == "ben@example.com" }.activated }
        // After the activation the app starts the login. It shows up as a started activity whose
        // URI path ends in the OpenID Connect auth endpoint.
        waitFor { shadowOf(controller.get()).peekNextStartedActivity()?.data?.path?.endsWith("openid-connect/auth") == true }
    }

    @Test
    fun `confirming an e-mail change by its link changes the address and ends the session`() {
        val main = logIn()
        // The access token the backend issued to this user during the login, used to authorize the
        // direct change request.
        val token = backend.app.accessTokens.entries.first { it.value == "user-anna" }.key
        val change = Request.Builder().url(backend.baseUrl + "api/userdata/v1/mail").header("Authorization", "Bearer $token")
            .post("""{"email":"anna.berg@example.com"}""".toRequestBody("application/json".toMediaType())).build()
        OkHttpClient().newCall(change).execute().close()

        // The change request makes the backend mail a confirmation link, which is opened in the
        // app as a VIEW intent.
        controller.newIntent(Intent(Intent.ACTION_VIEW, Uri.parse(backend.app.mails.last().second)))
        waitFor { main.findViewById<View>(R.id.loginContainer)?.isShown == true }
        // The backend stored the new address, and the app has gone back to the login container.
        assertEquals("anna.berg@example.com", backend.app.users.getValue("user-anna").email)
    }

    /** Logs Anna in as a user does; a wrong password is refused by the auth page first. */
    private fun logIn(): MainActivity {
        // Stored in the field so tests can send intents to this activity later.
        controller = Program.startToMain(backend.baseUrl, online = true)
        return Program.logIn(controller, backend, "anna@example.com", "anna-secret", wrongPasswordFirst = true)
    }

    /**
     * Delegates to Program.waitFor, the shared poller that drives the paused looper until done
     * returns true.
     */
    private fun waitFor(done: () -> Boolean) = Program.waitFor(done)
}
