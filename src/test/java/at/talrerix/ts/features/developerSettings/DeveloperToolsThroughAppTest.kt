/*
 * Drives MainActivity in debug mode through the account tab's developer button into the developer
 * settings, and from there to the stage switch, feature toggles, component gallery, fake clock and
 * WebView debug page. Two StubBackend servers run per test. The second one is the DEVA stage's
 * server, which is found through a per-stage system property. openDeveloperSettings is the common
 * path in; the tests check each step by the navigation destination, and the paused looper is
 * driven by idle or Program.waitFor. tearDown clears both URL properties and stops both servers.
 */
package at.talrerix.ts.features.developerSettings

import android.app.DatePickerDialog
import android.app.TimePickerDialog
import android.content.DialogInterface
import android.os.Looper
import android.widget.TextView
import android.view.View
import android.widget.AutoCompleteTextView
import android.widget.CompoundButton
import androidx.navigation.findNavController
import androidx.recyclerview.widget.RecyclerView
import at.talrerix.ts.MainActivity
import at.talrerix.ts.Program
import at.talrerix.ts.R
import at.talrerix.ts.data.utils.sharedPreferences.SharedPreferencesStore
import at.talrerix.ts.features.developerSettings.gallery.GalleryHostFragment
import at.talrerix.ts.features.developerSettings.gallery.TicketGalleryFragment
import backend.StubBackend
import com.google.android.material.bottomnavigation.BottomNavigationView
import config.AppStage
import org.junit.After
import state.AppState
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.LooperMode
import org.robolectric.shadows.ShadowDialog
import app.core.toEpochMillis
import java.time.LocalDateTime

/** Through the running app in debug mode: the account tab's developer button opens the developer settings. */
@RunWith(RobolectricTestRunner::class)
@LooperMode(LooperMode.Mode.PAUSED)
class DeveloperToolsThroughAppTest {
    private val backend = StubBackend().start()
    private val devaBackend = StubBackend().start()
    /**
     * The per-stage URL property is the backend URL setting's name followed by a dot and the stage
     * name.
     */
    private val devaUrlSetting = "${AppStage.BACKEND_URL_SETTING}.${AppStage.DEVA.name}"

    @After
    fun tearDown() {
        System.clearProperty(AppStage.BACKEND_URL_SETTING)
        System.clearProperty(devaUrlSetting)
        backend.stop()
        devaBackend.stop()
    }

    @Test
    fun `switching the stage logs out, clears the data and sends the app's next call to the new stage's server`() {
        // Set before the app starts, so the stage switch finds the DEVA server's address.
        System.setProperty(devaUrlSetting, devaBackend.baseUrl)
        val controller = Program.startToMain(backend.baseUrl, online = true)
        val main = Program.logIn(controller, backend, "anna@example.com", "anna-secret")
        openDeveloperSettings(main)
        val stages = main.findViewById<AutoCompleteTextView>(R.id.formAutoCompleteField)
        // The dropdown shows the stage the app starts in, PRODZ.
        assertEquals(AppStage.PRODZ.name, stages.text.toString())

        // A tap on the dropdown's DEVA row; the restart that follows waits on the (paused) clock.
        stages.onItemClickListener.onItemClick(null, null, AppStage.entries.indexOf(AppStage.DEVA), 0)
        val prefs = SharedPreferencesStore(RuntimeEnvironment.getApplication())
        // The switch logs out in the background; the wait ends once the stored tokens are gone.
        Program.waitFor { prefs.userTokens == null }
        assertEquals(AppStage.DEVA, prefs.appStage)
        // The stored profile is cleared along with the tokens.
        assertNull(prefs.personProfile)

        // The restart ends the old process and builds the screens anew; here the old screen ends (which cancels its
        // pending restart) and the main screen is built again. The next log-in goes to the new stage's server.
        controller.pause().stop().destroy()
        val restarted = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // The rebuilt activity starts without a login, so the account tab offers the login button.
        restarted.findViewById<BottomNavigationView>(R.id.bottomNavigation).selectedItemId = R.id.account
        Program.waitFor { restarted.findViewById<View>(R.id.loginButton)?.isShown == true }
        restarted.findViewById<View>(R.id.loginButton).performClick()
        // The login opens the auth page as an outside activity; its URI must begin with the DEVA
        // server's address.
        val authPage = shadowOf(restarted).nextStartedActivity.data.toString()
        // The whole URI is the failure message, so a wrong host shows up in the report.
        assertTrue(authPage, authPage.startsWith(devaBackend.baseUrl + "auth/realms/customer/protocol/openid-connect/auth"))
    }

    @Test
    fun `switching a feature toggle on shows the account tab's bonus portal button`() {
        // The backend reports the toggle as inactive, so the bonus portal button starts hidden.
        backend.app.featureToggles += mutableMapOf<String, Any?>("feature" to "showBonusPortalPanel", "active" to false, "title" to "Bonus portal")
        val main = Program.logIn(Program.startToMain(backend.baseUrl, online = true), backend, "anna@example.com", "anna-secret")
        assertFalse(main.findViewById<View>(R.id.bonusPortalButton).isShown)
        openDeveloperSettings(main)
        // The primary button leads to the feature toggles screen, as the destination check below
        // confirms.
        main.findViewById<View>(R.id.formPrimaryButton).performClick()
        idle()
        assertEquals(R.id.featureTogglesFragment, destination(main))

        // The list is laid out by hand so its first row is bound and can be clicked.
        val list = screen(main).findViewById<RecyclerView>(R.id.recyclerView).apply { measure(0, 0); layout(0, 0, 1080, 1920) }
        list.getChildAt(0).findViewById<CompoundButton>(R.id.toggleSwitch).performClick()
        // Two back presses: the first returns from the toggles to the developer settings, the
        // second returns to the account tab.
        main.onBackPressedDispatcher.onBackPressed()
        main.onBackPressedDispatcher.onBackPressed()
        idle()
        assertEquals(R.id.account, destination(main))
        // The button shows once the account tab reads the overridden toggle.
        Program.waitFor { main.findViewById<View>(R.id.bonusPortalButton).isShown }
    }

    @Test
    fun `the component screen's gallery lists the ticket cards from the assets`() {
        val main = Program.startToMain(backend.baseUrl, online = true).get()
        openDeveloperSettings(main)
        // The seventh button opens the component screen; its fourth trip button then opens the
        // gallery.
        main.findViewById<View>(R.id.formSeventhButton).performClick()
        idle()
        assertEquals(R.id.androidComponentsFragment, destination(main))
        main.findViewById<View>(R.id.tripFourthButton).performClick()
        idle()
        assertEquals(R.id.galleryHostFragment, destination(main))

        // The gallery host is the nav host's current screen; its tabs are child fragments created
        // later, hence the wait.
        val host = main.supportFragmentManager.findFragmentById(R.id.nav_host_fragment)!!.childFragmentManager.primaryNavigationFragment as GalleryHostFragment
        Program.waitFor { host.childFragmentManager.fragments.any { it is TicketGalleryFragment } }
        val current = host.childFragmentManager.fragments.filterIsInstance<TicketGalleryFragment>().first()
        // The two tickets of ticket_gallery.json and the gallery's own sample card.
        assertEquals(3, current.binding.recyclerView.adapter!!.itemCount)
    }

    @Test
    fun `a fake time picked in the developer settings moves the stand-in's clock and the app's until it is switched off`() {
        val main = Program.startToMain(backend.baseUrl, online = true).get()
        openDeveloperSettings(main)
        // The fragment's clock, kept so the app's time can be compared with the picked one.
        val clock = (fragment(main) as DeveloperSettingsFragment).serverTime
        val timeSwitch = main.findViewById<CompoundButton>(R.id.formSecondToggleSwitch)
        timeSwitch.performClick()
        // Switching on stands the clock at the present; the date and time are then picked in the dialogs.
        Program.waitFor { backend.app.debug.clockOverride != null }
        // Opens the date dialog.
        main.findViewById<View>(R.id.formSixthButton).performClick()
        (ShadowDialog.getLatestDialog() as DatePickerDialog).apply { updateDate(2030, 4, 17) }.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // Lets the date dialog's callback run, which opens the time dialog.
        idle()
        (ShadowDialog.getLatestDialog() as TimePickerDialog).apply { updateTime(8, 15) }.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // DatePickerDialog counts months from zero, so month 4 in the picker is month 5 here.
        val fake = LocalDateTime.of(2030, 5, 17, 8, 15)
        Program.waitFor { backend.app.debug.clockOverride == fake }
        // The backend's clock now reads the picked moment, in epoch milliseconds.
        assertEquals(fake.toEpochMillis(), backend.app.now())
        // withNano(0) drops the sub-second part, so only the picked minute is compared.
        assertEquals(fake, clock.dateTime.withNano(0))
        // The detail line shows the picked time as hours and minutes.
        assertEquals("Time: 08:15", main.findViewById<TextView>(R.id.formFourthDetailText).text.toString())

        // A second click switches the fake time off.
        timeSwitch.performClick()
        Program.waitFor { backend.app.debug.clockOverride == null }
        // Both clocks read the real time again, which lies before the picked moment.
        assertTrue(backend.app.now() < fake.toEpochMillis())
        assertTrue(clock.timeMillis < fake.toEpochMillis())
    }

    @Test
    fun `the developer settings' WebView button opens the debug page, which loads the shop and then the URL typed into its sheet`() {
        val main = Program.startToMain(backend.baseUrl, online = true).get()
        openDeveloperSettings(main)
        main.findViewById<View>(R.id.formFifthButton).performClick()
        // The button starts WebViewDebugActivity by an intent; the test builds that activity from
        // the intent the shadow recorded.
        val debug = Robolectric.buildActivity(WebViewDebugActivity::class.java, shadowOf(main).nextStartedActivity).setup().get()
        val webView = shadowOf(debug.binding.debugWebView)
        // The debug page first loads the bundle path of the configured backend.
        assertEquals("${backend.baseUrl}bundle", webView.lastLoadedUrl)

        debug.binding.debugSheet.urlInput.setText("${backend.baseUrl}de/tickets")
        debug.binding.debugSheet.loadUrlButton.performClick()
        // The sheet's button loads the typed URL as it stands.
        assertEquals("${backend.baseUrl}de/tickets", webView.lastLoadedUrl)
    }

    /** Debug mode is on from the start (the ticket settings' stored flag); the account tab's developer button is shown outside release builds. */
    private fun openDeveloperSettings(main: MainActivity) {
        // The developer button depends on debug mode, so a failure here points at that flag rather
        // than at the navigation.
        assertTrue(AppState.isDebugMode)
        main.findViewById<BottomNavigationView>(R.id.bottomNavigation).selectedItemId = R.id.account
        idle()
        val button = main.findViewById<View>(R.id.devSettingsButton)
        assertTrue(button.isShown)
        button.performClick()
        idle()
        assertEquals(R.id.developerSettingsFragment, destination(main))
    }

    /**
     * The nav host's primary navigation fragment is the screen on show; !! fails the test if there
     * is none.
     */
    private fun fragment(main: MainActivity) = main.supportFragmentManager.findFragmentById(R.id.nav_host_fragment)!!.childFragmentManager.primaryNavigationFragment!!

    private fun screen(main: MainActivity) = fragment(main).requireView()

    /**
     * Null while the controller has no current destination.
     */
    private fun destination(main: MainActivity) = main.findNavController(R.id.nav_host_fragment).currentDestination?.id

    /**
     * Runs every task already due on the paused main looper without moving its clock.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()
}
