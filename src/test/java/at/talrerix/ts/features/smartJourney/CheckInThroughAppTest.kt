package at.talrerix.ts.features.smartJourney

import android.os.Looper
import android.view.View
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.navigation.findNavController
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import androidx.navigation.fragment.NavHostFragment
import at.talrerix.ts.MainActivity
import at.talrerix.ts.Program
import at.talrerix.ts.R
import at.talrerix.ts.views.custom.web.UrlCheckWebView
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

/** J26 to J33 through the running app: the check-in tab from the gate through subscribing to checking in and out. */
@RunWith(RobolectricTestRunner::class)
@LooperMode(LooperMode.Mode.PAUSED)
class CheckInThroughAppTest {
    private val backend = StubBackend().start()

    /** The check-in screen's SDK outlives the test's activity, as it outlives a screen: it is torn down as a logout does. */
    private var checkIn: SmartJourneyManager? = null

    @After
    fun tearDown() {
        checkIn?.let { kotlinx.coroutines.runBlocking { it.tearDown() } }
        System.clearProperty(AppStage.BACKEND_URL_SETTING)
        backend.stop()
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    private fun MainActivity.destination() = findNavController(R.id.nav_host_fragment).currentDestination?.id

    private fun MainActivity.goesTo(id: Int) = try {
        Program.waitFor { destination() == id }
    } catch (e: AssertionError) {
        throw AssertionError("on " + destination()?.let(resources::getResourceEntryName) + ", not " + resources.getResourceEntryName(id) + " after " + backend.requests.takeLast(3))
    }

    /** The screens the nav host holds, the one on top last. */
    private fun MainActivity.screens(): List<Fragment> =
        (supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment).childFragmentManager.fragments

    /** The view [id] on the screen on top (a sheet's or the page's), waiting until it is shown. */
    private fun <T : View> MainActivity.onScreen(id: Int): T {
        fun find() = screens().asReversed().firstNotNullOfOrNull { (it as? DialogFragment)?.dialog?.findViewById<T>(id) ?: it.view?.findViewById<T>(id) }
        Program.waitFor { find() != null }
        return find()!!
    }

    @Test
    fun `a logged-in user subscribes through the onboarding and the payment page, and the check-in screen starts the SDK`() {
        backend.app.users.getValue("user-anna").apply { showTermsAndConditions = false; showPersonalNewsletter = false }
        // The SDK's tracking service as the device binds it (Robolectric needs its component to unbind).
        val app = org.robolectric.RuntimeEnvironment.getApplication()
        shadowOf(app).setComponentNameAndServiceForBindService(android.content.ComponentName(app, com.zalririx.sdk.internal.services.tracking.TrackingServiceImpl::class.java), null)
        val controller = Program.startToMain(backend.baseUrl, online = true)
        val main = Program.logIn(controller, backend, "anna@example.com", "anna-secret")

        main.findViewById<BottomNavigationView>(R.id.bottomNavigation).selectedItemId = R.id.simplyGo
        main.goesTo(R.id.smartJourneyFragment)
        repeat(4) { main.onScreen<View>(R.id.tabPagerNextButton).performClick(); idle() }
        val pages = main.onScreen<ViewPager2>(R.id.tabPagerViewPager).getChildAt(0) as RecyclerView
        pages.findViewHolderForAdapterPosition(4)!!.itemView.findViewById<View>(R.id.formConfirmButton).performClick()
        main.goesTo(R.id.sjAccountActivationFragment)

        main.onScreen<View>(R.id.sjTermsContainer).performClick()
        main.onScreen<View>(R.id.sjContinueButton).performClick()
        main.goesTo(R.id.sjAddPaymentMethodFragment)
        main.onScreen<View>(R.id.sjAddPaymentMethodButton).performClick()
        main.goesTo(R.id.sjPaymentWebviewFragment)

        // The user fills in the payment page; the browser then lands on its return address.
        val page = main.screens().last().requireView() as UrlCheckWebView
        val pageUrl = shadowOf(page).lastLoadedUrl
        val form = FormBody.Builder().add("brand", "VISA").add("cardNumber", "4111 1111 1111 1111").add("expiryMonth", "12").add("expiryYear", "2030").build()
        val returned = OkHttpClient.Builder().followRedirects(false).build()
            .newCall(Request.Builder().url(pageUrl).post(form).build()).execute().use { it.header("Location")!! }
        shadowOf(page).webViewClient.onPageStarted(page, java.net.URI(pageUrl).resolve(returned).toString(), null)

        main.goesTo(R.id.sjFragment)
        assertTrue(backend.app.checkIn.subscriptions.getValue("user-anna").active)

        checkIn = main.screens().filterIsInstance<SjFragment>().single().sjSdkManager
        // The check-in screen builds the journey-tracking SDK, which asks its backend for its info and is
        // authorized by the app's token; without the location permission it is not ready and the screen says why.
        Program.waitFor { "GET /api/smartjourney/v1/info" in backend.requests.map { it.substringBefore('?') } }
        val notReady = { main.screens().filterIsInstance<SjFragment>().single().view?.findViewById<android.widget.TextView>(R.id.scrollFormFooterText)?.text.toString() == "Location service not available" }
        // The SDK's steps run on its own threads; on a loaded machine they take longer than a screen's.
        val end = System.currentTimeMillis() + 30_000
        while (!notReady() && System.currentTimeMillis() < end) { idle(); Thread.sleep(20) }
        assertTrue("the check-in screen says why it is not ready", notReady())
        assertTrue(checkIn!!.isAuthorized())
    }
}
