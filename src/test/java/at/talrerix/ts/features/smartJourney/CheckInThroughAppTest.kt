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
import backend.app.CheckInState
import backend.sdk.sdk
import com.google.android.material.bottomnavigation.BottomNavigationView
import config.AppStage
import kotlinx.coroutines.cancel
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

/** Through the running app: the check-in tab from the gate through subscribing to checking in and out. */
@RunWith(RobolectricTestRunner::class)
@LooperMode(LooperMode.Mode.PAUSED)
class CheckInThroughAppTest {
    private val backend = StubBackend().start()

    /** The check-in screen's SDK outlives the test's activity, as it outlives a screen: it is torn down as a logout does. */
    private var checkIn: SmartJourneyManager? = null

    /** The SDK's tracking service as the device runs it; stopping it puts back the crash handler it installs. */
    private var trackingService: org.robolectric.android.controller.ServiceController<com.zalririx.sdk.internal.services.tracking.TrackingServiceImpl>? = null

    @After
    fun tearDown() {
        checkIn?.let { kotlinx.coroutines.runBlocking { it.tearDown() } }
        trackingService?.destroy()
        // The app's process ends: the SDK's coroutines and the work it queued end with it.
        com.zalririx.sdk.internal.SdkComponentHolder.component?.sdkScopeProvider?.get()?.cancel()
        if (trackingService != null) androidx.work.impl.WorkManagerImpl.getInstance(org.robolectric.RuntimeEnvironment.getApplication()).cancelAllWork()
        androidx.work.impl.WorkManagerImpl.setDelegate(null)
        System.clearProperty(AppStage.BACKEND_URL_SETTING)
        backend.stop()
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /** The device's location setting and its providers are on. */
    private fun locationOn() = org.robolectric.RuntimeEnvironment.getApplication().getSystemService(android.location.LocationManager::class.java).let { locations ->
        shadowOf(locations).setLocationEnabled(true)
        listOf(android.location.LocationManager.GPS_PROVIDER, android.location.LocationManager.NETWORK_PROVIDER, android.location.LocationManager.FUSED_PROVIDER)
            .forEach { shadowOf(locations).setProviderEnabled(it, true) }
    }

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
        // The device's location is on, as on most phones; the app has no permission to use it yet.
        locationOn()
        val controller = Program.startToMain(backend.baseUrl, online = true)
        // Without an account the check-in tab is its gate, whose login opens the auth page.
        controller.get().findViewById<BottomNavigationView>(R.id.bottomNavigation).selectedItemId = R.id.simplyGo
        controller.get().goesTo(R.id.disclaimerFragment)
        controller.get().onScreen<View>(R.id.scrollButtonsSecondButton).performClick()
        assertTrue(shadowOf(controller.get()).nextStartedActivity.data.toString().startsWith(backend.baseUrl + "auth/"))
        val main = Program.logIn(controller, backend, "anna@example.com", "anna-secret")

        main.findViewById<BottomNavigationView>(R.id.bottomNavigation).selectedItemId = R.id.simplyGo
        main.goesTo(R.id.smartJourneyFragment)
        val pages = main.onScreen<ViewPager2>(R.id.tabPagerViewPager).getChildAt(0) as RecyclerView
        // The first page only tells; the activate button belongs to the last page alone.
        Program.waitFor { pages.findViewHolderForAdapterPosition(0) != null }
        val first = pages.findViewHolderForAdapterPosition(0)!!.itemView
        listOf(R.id.formConfirmButton, R.id.formCancelButton, R.id.formRetryButton).forEach { assertEquals(main.resources.getResourceEntryName(it), View.GONE, first.findViewById<View>(it).visibility) }
        repeat(4) { main.onScreen<View>(R.id.tabPagerNextButton).performClick(); idle() }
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

        val screen = main.screens().filterIsInstance<SjFragment>().single()
        checkIn = screen.sjSdkManager
        // The check-in screen builds the journey-tracking SDK, which asks its backend for its info and is
        // authorized by the app's token; without the location permission it is not ready and the screen says why.
        Program.waitFor { "GET /api/smartjourney/v1/info" in backend.requests.map { it.substringBefore('?') } }
        // The screen says so from its start; the wait is for the SDK's own not-ready state to reach it.
        val footer = { screen.requireView().findViewById<android.widget.TextView>(R.id.scrollFormFooterText).text.toString() }
        Program.waitFor({ footer() + " " + screen.sjStateWatcher.stateFlow.value }) { screen.sjStateWatcher.currentState == SjStateWatcher.TrackerState.NOT_READY && footer() == "Location service not available" }
        assertTrue(checkIn!!.isAuthorized())
    }

    /** Anna, subscribed, on the check-in screen of the running app, on a device that moves beside the Hauptbahnhof stop until the screen offers it. */
    private inner class AtTheStation {
        val app = org.robolectric.RuntimeEnvironment.getApplication()
        private val locations = app.getSystemService(android.location.LocationManager::class.java)
        private val trackingComponent = android.content.ComponentName(app, com.zalririx.sdk.internal.services.tracking.TrackingServiceImpl::class.java)
        val main: MainActivity
        val screen: SjFragment
        // The device's network, as it reports it to those who wait for one (the SDK's flushing work does).
        private val connectivity = app.getSystemService(android.net.ConnectivityManager::class.java)
        private val network = connectivity.activeNetwork!!
        private val capabilities = org.robolectric.shadows.ShadowNetworkCapabilities.newInstance().also { c ->
            listOf(android.net.NetworkCapabilities.NET_CAPABILITY_INTERNET, android.net.NetworkCapabilities.NET_CAPABILITY_VALIDATED, android.net.NetworkCapabilities.NET_CAPABILITY_NOT_RESTRICTED,
                android.net.NetworkCapabilities.NET_CAPABILITY_TRUSTED, android.net.NetworkCapabilities.NET_CAPABILITY_NOT_VPN, android.net.NetworkCapabilities.NET_CAPABILITY_NOT_METERED,
                android.net.NetworkCapabilities.NET_CAPABILITY_NOT_ROAMING, android.net.NetworkCapabilities.NET_CAPABILITY_NOT_SUSPENDED).forEach { shadowOf(c).addCapability(it) }
            shadowOf(c).addTransportType(android.net.NetworkCapabilities.TRANSPORT_WIFI)
        }
        private var n = 0

        init {
            backend.app.users.getValue("user-anna").apply { showTermsAndConditions = false; showPersonalNewsletter = false }
            backend.app.checkIn.subscriptions["user-anna"] = CheckInState.Subscription("sub-1", "2026-01-01", true, "1990-04-01", mapOf("brand" to "VISA", "maskedCardNumber" to "**** 1111"))
            shadowOf(app).grantPermissions(android.Manifest.permission.ACCESS_FINE_LOCATION, android.Manifest.permission.ACCESS_COARSE_LOCATION, android.Manifest.permission.ACTIVITY_RECOGNITION, android.Manifest.permission.POST_NOTIFICATIONS)
            locationOn()
            shadowOf(app).setComponentNameAndServiceForBindService(trackingComponent, null)
            shadowOf(connectivity).setNetworkCapabilities(network, capabilities)
            // A fresh process has its own WorkManager, on this app's configuration; the SDK sends its events from its work.
            val work = (app as androidx.work.Configuration.Provider).workManagerConfiguration
            androidx.work.impl.WorkManagerImpl.setDelegate(androidx.work.impl.WorkManagerImpl(app, work, androidx.work.impl.utils.taskexecutor.WorkManagerTaskExecutor(work.taskExecutor)))
            // The process lifecycle starts as the device starts it, from the app's start-up provider.
            org.robolectric.Robolectric.setupContentProvider(androidx.startup.InitializationProvider::class.java, "at.talrerix.ts.androidx-startup")
            main = Program.logIn(Program.startToMain(backend.baseUrl, online = true), backend, "anna@example.com", "anna-secret")
            main.findViewById<BottomNavigationView>(R.id.bottomNavigation).selectedItemId = R.id.simplyGo
            main.goesTo(R.id.sjFragment)
            Program.waitFor { main.screens().any { it is SjFragment && it.isResumed } }
            screen = main.screens().filterIsInstance<SjFragment>().single()
            checkIn = screen.sjSdkManager
            Program.waitFor { "GET /api/smartjourney/v1/info" in backend.requests.map { it.substringBefore('?') } }
            // The device binds the SDK's tracking service when it starts it.
            trackingService = org.robolectric.Robolectric.buildService(com.zalririx.sdk.internal.services.tracking.TrackingServiceImpl::class.java).create()
            shadowOf(app).setComponentNameAndServiceForBindService(trackingComponent, trackingService!!.get().onBind(android.content.Intent()))
        }

        val slider: at.talrerix.ts.views.custom.slider.TsSlider = screen.requireView().findViewById(R.id.scrollFormSlider)
        val motion: androidx.constraintlayout.motion.widget.MotionLayout = slider.findViewById(R.id.sliderMotionLayout)

        /** Time passes and the device moves on a little, until [until] holds. */
        fun travel(until: () -> Boolean) {
            val end = System.currentTimeMillis() + 60_000
            while (!runCatching(until).getOrDefault(false)) {
                assertTrue("timed out after " + backend.requests.takeLast(5), System.currentTimeMillis() < end)
                shadowOf(connectivity).networkCallbacks.forEach { it.onAvailable(network); it.onCapabilitiesChanged(network, capabilities) }
                repeat(6) { shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1)); Thread.sleep(10) }
                shadowOf(locations).simulateLocation(android.location.Location(android.location.LocationManager.GPS_PROVIDER).apply {
                    latitude = 48.1851 + n++ * 1e-5; longitude = 16.3757; accuracy = 5f; time = System.currentTimeMillis()
                    elapsedRealtimeNanos = android.os.SystemClock.elapsedRealtimeNanos()
                })
            }
        }

        init {
            val description = screen.requireView().findViewById<android.widget.TextView>(R.id.scrollFormDescriptionText)
            travel { description.text.toString() == "Hauptbahnhof" && slider.isEnabled }
        }

        /** The user slides; the device draws the slider's frames as it moves, which Robolectric does not. */
        private val frame = android.graphics.Canvas(android.graphics.Bitmap.createBitmap(motion.width, motion.height, android.graphics.Bitmap.Config.ARGB_8888))

        fun slide(checkIn: Boolean, until: () -> Boolean) {
            if (checkIn) motion.transitionToEnd() else motion.transitionToStart()
            travel { motion.draw(frame); until() }
        }
    }

    @Test
    fun `checking in at a nearby station tracks the journey until checking out`() {
        val station = AtTheStation()
        val (app, main, screen) = Triple(station.app, station.main, station.screen)
        val ticketButton = screen.requireView().findViewById<View>(R.id.scrollFormSecondaryButton)
        station.slide(checkIn = true) { ticketButton.isShown && ticketButton.isEnabled }
        val tracker = backend.sdk.trackers.values.single()
        assertEquals("st-1", tracker.checkInStationId)
        // The screen counts the time since checking in.
        assertTrue(Regex("\\d\\d:\\d\\d:\\d\\d").matches(screen.requireView().findViewById<android.widget.TextView>(R.id.scrollFormPriceText).text))

        // The check-in ticket while travelling.
        ticketButton.performClick()
        main.goesTo(R.id.sjTicketFragment)
        val ticket = main.onScreen<View>(R.id.sightValidationView)
        Program.waitFor { ticket.isShown }
        main.onScreen<View>(R.id.sightValidationCloseButton).performClick()
        main.goesTo(R.id.sjFragment)

        // The battery saver turned on while travelling is a warning whose sheet leads to its settings.
        shadowOf(app.getSystemService(android.os.PowerManager::class.java)).setIsPowerSaveMode(true)
        app.sendBroadcast(android.content.Intent(android.os.PowerManager.ACTION_POWER_SAVE_MODE_CHANGED))
        val warningBar = screen.requireView().findViewById<View>(R.id.scrollFormSecondaryNotificationBar)
        station.travel { warningBar.isShown }
        val batterySaver = android.content.Intent(android.provider.Settings.ACTION_BATTERY_SAVER_SETTINGS)
        shadowOf(app.packageManager).addResolveInfoForIntent(batterySaver, android.content.pm.ResolveInfo().apply {
            activityInfo = android.content.pm.ActivityInfo().apply { packageName = "com.android.settings"; name = "BatterySaverSettings" }
        })
        warningBar.performClick()
        main.goesTo(R.id.sjNotificationBottomSheetFragment)
        main.onScreen<View>(R.id.buttonImageActionButton).performClick()
        assertEquals(batterySaver.action, shadowOf(main).nextStartedActivity.action)
        main.screens().filterIsInstance<DialogFragment>().last().dismiss()
        main.goesTo(R.id.sjFragment)
        shadowOf(app.getSystemService(android.os.PowerManager::class.java)).setIsPowerSaveMode(false)

        // Positions taken while travelling reach the backend in event batches.
        station.travel { tracker.events.any { it["type"]?.asString == "position" } }

        // Sliding back checks out: the journey ends in the backend and shows among past journeys.
        station.slide(checkIn = false) { tracker.checkedOutAt != null && !ticketButton.isShown && station.slider.isEnabled }
        screen.requireView().findViewById<View>(R.id.scrollFormToolbar).findViewById<androidx.appcompat.widget.Toolbar>(R.id.toolbarView).menu.performIdentifierAction(R.id.sjToolbarMenuItem, 0)
        main.goesTo(R.id.sjArchiveFragment)
        val journeys = main.onScreen<RecyclerView>(R.id.progressListRecyclerView)
        Program.waitFor { journeys.childCount == 1 }
        assertEquals("CALCULATED", backend.app.checkIn.journeys.getValue("user-anna").single().state)
    }

    @Test
    fun `a refused check-in of an insolvent user leads to the subscription's settings, where it is ended`() {
        backend.sdk.insolventUsers += "user-anna"
        val station = AtTheStation()
        fun dialog() = org.robolectric.shadows.ShadowDialog.getLatestDialog() as? androidx.appcompat.app.AlertDialog
        station.slide(checkIn = true) { dialog()?.isShowing == true }
        val insolvent = dialog()!!
        insolvent.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick()
        // Its settings button opens the payment methods, above the subscription's settings.
        station.main.goesTo(R.id.sjEditPaymentMethodFragment)
        station.main.onBackPressedDispatcher.onBackPressed()
        station.main.goesTo(R.id.sjSettingsFragment)

        // The settings end the subscription, once the user confirms.
        station.main.onScreen<View>(R.id.accountDetailsButton).performClick()
        Program.waitFor { dialog() !== insolvent && dialog()?.isShowing == true }
        dialog()!!.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick()
        Program.waitFor { !backend.app.checkIn.subscriptions.getValue("user-anna").active }
        assertTrue(backend.sdk.trackers.isEmpty())
    }
}
