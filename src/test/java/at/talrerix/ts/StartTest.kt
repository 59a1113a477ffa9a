package at.talrerix.ts

import android.app.Activity
import android.content.Intent
import android.content.pm.PackageInfo
import android.net.Uri
import android.widget.TextView
import okhttp3.FormBody
import okhttp3.OkHttpClient
import okhttp3.Request
import org.junit.Assert.assertTrue
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Looper
import android.widget.RadioGroup
import app.core.Language
import android.view.View
import androidx.navigation.findNavController
import app.core.FlavorConfig
import at.talrerix.ts.features.onboarding.OnboardingActivity
import at.talrerix.ts.features.splash.SplashActivity
import backend.StubBackend
import com.google.android.material.bottomnavigation.BottomNavigationView
import config.AppStage
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.LooperMode
import org.robolectric.shadows.ShadowNetworkCapabilities
import org.robolectric.shadows.ShadowWebView

/** The launcher's splash leads through the first start's onboarding to the main activity's tabs. */
@RunWith(RobolectricTestRunner::class)
@LooperMode(LooperMode.Mode.PAUSED)
class StartTest {
    private var backend: StubBackend? = null

    @After
    fun tearDown() {
        System.clearProperty(AppStage.BACKEND_URL_SETTING)
        backend?.stop()
    }

    @Test
    fun `online, the tabs carry the backend's labels and each tab opens its destination`() {
        val backend = StubBackend().start().also { backend = it }
        val main = Program.startToMain(backend.baseUrl, online = true).get()
        val tabs = main.findViewById<BottomNavigationView>(R.id.bottomNavigation)
        assertEquals(listOf("Home", "Tickets", "Check-in", "Cart", "Account"), Program.titles(tabs))
        assert("GET /api/locales/v1/resources.json" in backend.requests.map { it.substringBefore('?') })

        // Without a profile, the check-in tab leads on to its disclaimer.
        val destinations = mapOf(R.id.tickets to R.id.tickets, R.id.simplyGo to R.id.disclaimerFragment,
            R.id.shoppingCart to R.id.shoppingCart, R.id.account to R.id.account, R.id.homeFragment to R.id.homeFragment)
        for ((tab, destination) in destinations) {
            tabs.selectedItemId = tab
            shadowOf(Looper.getMainLooper()).idle()
            assertEquals(main.resources.getResourceEntryName(tab), destination, main.findNavController(R.id.nav_host_fragment).currentDestination?.id)
        }
    }

    /** The language screen, as the app opens it (the check-in settings' language button, and again after a change). */
    @Test
    fun `choosing German in the language settings restarts the app, which loads the German labels`() {
        val backend = StubBackend().start().also { backend = it }
        val main = Program.startToMain(backend.baseUrl, online = true).get()
        val toLanguageSettings = Intent(main, MainActivity::class.java).putExtra("go_to_language_settings", true)
        val settings = Robolectric.buildActivity(MainActivity::class.java, toLanguageSettings).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(R.id.languageSelectionFragment, settings.findNavController(R.id.nav_host_fragment).currentDestination?.id)

        settings.findViewById<RadioGroup>(R.id.filter_radio_group).check(Language.German.ordinal)
        // The screen finishes and starts the main screen anew as a task (which Robolectric does not record), on the language screen.
        assertTrue(settings.isFinishing)
        val restarted = Robolectric.buildActivity(MainActivity::class.java, toLanguageSettings).setup().get()
        Program.waitFor { restarted.labels.getLabel("bottombar.account.title") == "Konto" }
    }

    @Test
    fun `without a connection the splash goes on at once and the tabs fall back to the label keys`() {
        val main = Program.startToMain("http://localhost:9/", online = false).get()
        assertEquals(
            listOf("bottombar.start.title", "bottombar.tickets.title", "bottombar.sj.title", "bottombar.shoppingcart.title", "bottombar.account.title"),
            Program.titles(main.findViewById(R.id.bottomNavigation))
        )
    }
}

/** The program's start as the tests drive it: the device online with a WebView, as a phone is. */
internal object Program {
    /** Starts the program as the launcher does and follows it through the onboarding to the main activity. */
    fun startToMain(baseUrl: String, online: Boolean): ActivityController<MainActivity> {
        // Each start is a fresh process: the journey-tracking SDK an earlier start built is gone.
        com.zalririx.sdk.internal.ZalririxSdkFactory.sdkInstance = null
        com.zalririx.sdk.internal.SdkComponentHolder.component = null
        System.setProperty(AppStage.BACKEND_URL_SETTING, baseUrl)
        ShadowWebView.setCurrentWebViewPackage(PackageInfo().apply { versionName = "120.0.0" })
        if (online) {
            val manager = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager::class.java)
            shadowOf(manager).setNetworkCapabilities(manager.activeNetwork, ShadowNetworkCapabilities.newInstance().also {
                shadowOf(it).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
            })
        }
        val splash = Robolectric.buildActivity(SplashActivity::class.java, Intent(Intent.ACTION_MAIN)).setup().get()
        // The flavour without ticket transfer has no onboarding.
        val toMain = if (!FlavorConfig.supportsTicketTransfer()) nextActivity(splash) else {
            val toOnboarding = nextActivity(splash)
            assertEquals(OnboardingActivity::class.java.name, toOnboarding.component?.className)
            val onboarding = Robolectric.buildActivity(OnboardingActivity::class.java, toOnboarding).setup().get()
            onboarding.findViewById<View>(R.id.onboardingStartButton).performClick()
            nextActivity(onboarding)
        }
        assertEquals(MainActivity::class.java.name, toMain.component?.className)
        return Robolectric.buildActivity(MainActivity::class.java, toMain).setup().also {
            shadowOf(Looper.getMainLooper()).idle()
        }
    }

    fun titles(tabs: BottomNavigationView) = (0 until tabs.menu.size()).map { tabs.menu.getItem(it).title.toString() }

    /** Runs the main looper while the splash's network and database work goes on, until an activity is started. */
    fun nextActivity(activity: Activity): Intent {
        val end = System.currentTimeMillis() + 20_000
        while (System.currentTimeMillis() < end) {
            shadowOf(activity).nextStartedActivity?.let { return it }
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        throw AssertionError("no activity was started")
    }

    /** Logs a user in as a user does: log-in on the account tab, the auth page in the browser, its code back by deep link. */
    fun logIn(controller: ActivityController<MainActivity>, backend: StubBackend, email: String, password: String, wrongPasswordFirst: Boolean = false): MainActivity {
        val main = controller.get()
        main.findViewById<BottomNavigationView>(R.id.bottomNavigation).selectedItemId = R.id.account
        shadowOf(Looper.getMainLooper()).idle()
        main.findViewById<View>(R.id.loginButton).performClick()
        val authPage = shadowOf(main).nextStartedActivity.data!!
        assertTrue(authPage.toString(), authPage.toString().startsWith(backend.baseUrl + "auth/realms/customer/protocol/openid-connect/auth"))
        if (wrongPasswordFirst) assertEquals("a wrong password is refused", null, signIn(authPage, email, "wrong"))

        controller.newIntent(Intent(Intent.ACTION_VIEW, Uri.parse(signIn(authPage, email, password))))
        waitFor { main.findViewById<TextView>(R.id.userNameText).text.isNotEmpty() }
        return main
    }

    /** The user fills in the auth page in the browser; its redirect (the app's deep link with the code), or null when refused. */
    private fun signIn(authPage: Uri, email: String, password: String): String? {
        val form = FormBody.Builder()
            .add("client_id", authPage.getQueryParameter("client_id")!!)
            .add("redirect_uri", authPage.getQueryParameter("redirect_uri")!!)
            .add("username", email)
            .add("password", password)
            .build()
        val request = Request.Builder().url(authPage.buildUpon().clearQuery().build().toString()).post(form).build()
        return OkHttpClient.Builder().followRedirects(false).build().newCall(request).execute()
            .use { if (it.code == 302) it.header("Location") else null }
    }

    fun waitFor(done: () -> Boolean) = waitFor({ "" }, done)

    /** Waits as [waitFor] does; a timeout tells what [seen] shows then. */
    fun waitFor(seen: () -> Any?, done: () -> Boolean) {
        val end = System.currentTimeMillis() + 30_000
        while (!done()) {
            if (System.currentTimeMillis() >= end) throw AssertionError("timed out: " + seen())
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
    }
}
