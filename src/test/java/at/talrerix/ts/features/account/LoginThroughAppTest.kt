package at.talrerix.ts.features.account

import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import at.talrerix.ts.MainActivity
import at.talrerix.ts.Program
import at.talrerix.ts.R
import backend.StubBackend
import com.google.android.material.bottomnavigation.BottomNavigationView
import config.AppStage
import okhttp3.FormBody
import okhttp3.OkHttpClient
import okhttp3.Request
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.LooperMode

/** J04, J05, J18 and J20 through the running app: the account tab's log-in opens the auth page, its code comes back by deep link. */
@RunWith(RobolectricTestRunner::class)
@LooperMode(LooperMode.Mode.PAUSED)
class LoginThroughAppTest {
    private val backend = StubBackend().start()

    @After
    fun tearDown() {
        System.clearProperty(AppStage.BACKEND_URL_SETTING)
        backend.stop()
    }

    @Test
    fun `logging in from the account tab shows the person there`() {
        val main = logIn()
        assertEquals("Anna Berg", main.findViewById<TextView>(R.id.userNameText).text.toString())
        assertTrue(main.findViewById<View>(R.id.userGreetingContainer).isShown)
    }

    @Test
    fun `after the login the terms the backend asks for are shown and accepting them is stored there`() {
        val main = logIn()
        waitFor { main.supportFragmentManager.findFragmentByTag("terms_and_conditions") != null }
        val terms = main.supportFragmentManager.findFragmentByTag("terms_and_conditions") as DialogFragment
        terms.dialog!!.findViewById<View>(R.id.acceptButton).performClick()
        waitFor { backend.app.users.values.none { it.email == "anna@example.com" && it.showTermsAndConditions } }
    }

    @Test
    fun `logging out from the account tab returns the app to the anonymous state`() {
        val main = logIn()
        main.findViewById<View>(R.id.logoutButton).performClick()
        waitFor { main.findViewById<View>(R.id.loginContainer).isShown }
        assertTrue(!main.findViewById<View>(R.id.userGreetingContainer).isShown)
        assertTrue(backend.requests.any { it.startsWith("POST /auth/realms/customer/protocol/openid-connect/logout") })
    }

    /** Logs Anna in as a user does: log-in on the account tab, the auth page in the browser, its code back by deep link. */
    private fun logIn(): MainActivity {
        val controller = Program.startToMain(backend.baseUrl, online = true)
        val main = controller.get()
        main.findViewById<BottomNavigationView>(R.id.bottomNavigation).selectedItemId = R.id.account
        shadowOf(Looper.getMainLooper()).idle()

        main.findViewById<View>(R.id.loginButton).performClick()
        val authPage = shadowOf(main).nextStartedActivity.data!!
        assertTrue(authPage.toString(), authPage.toString().startsWith(backend.baseUrl + "auth/realms/customer/protocol/openid-connect/auth"))
        assertEquals("a wrong password is refused", null, signIn(authPage, "wrong"))

        controller.newIntent(Intent(Intent.ACTION_VIEW, Uri.parse(signIn(authPage, "anna-secret"))))
        waitFor { main.findViewById<TextView>(R.id.userNameText).text.isNotEmpty() }
        return main
    }

    private fun waitFor(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!done()) {
            assertTrue("timed out", System.currentTimeMillis() < end)
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
    }

    /** The user fills in the auth page in the browser; its redirect (the app's deep link with the code), or null when refused. */
    private fun signIn(authPage: Uri, password: String): String? {
        val form = FormBody.Builder()
            .add("client_id", authPage.getQueryParameter("client_id")!!)
            .add("redirect_uri", authPage.getQueryParameter("redirect_uri")!!)
            .add("username", "anna@example.com")
            .add("password", password)
            .build()
        val request = Request.Builder().url(authPage.buildUpon().clearQuery().build().toString()).post(form).build()
        return OkHttpClient.Builder().followRedirects(false).build().newCall(request).execute()
            .use { if (it.code == 302) it.header("Location") else null }
    }
}
