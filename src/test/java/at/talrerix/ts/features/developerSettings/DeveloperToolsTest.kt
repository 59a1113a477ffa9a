/*
 * Checks the developer tools' parts directly, without navigating the app: clearAppData on the view
 * model, the FeatureTogglesFragment list, and the ticket gallery's asset data. The tests build the
 * app's stores and database from the Robolectric application the same way the app does. One
 * StubBackend serves the whole class: it starts once before the first test, with its URL put into
 * the backend URL system property, and stops after the last.
 */
package at.talrerix.ts.features.developerSettings

import android.os.Looper
import android.widget.CompoundButton
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import app.core.GsonHolder
import at.talrerix.ts.R
import at.talrerix.ts.ScreenHostActivity
import at.talrerix.ts.data.models.apiModels.LocalFeatureToggle
import at.talrerix.ts.data.models.featureToggles.FeatureToggleKey
import at.talrerix.ts.data.models.infocards.TicketInfoCardDisplayModel
import at.talrerix.ts.data.utils.sharedPreferences.SharedPreferencesStore
import at.talrerix.ts.features.developerSettings.gallery.GallerySampleData
import at.talrerix.ts.data.local.entities.SearchEntryType
import at.talrerix.ts.data.local.entities.SearchHistoryEntity
import at.talrerix.ts.data.models.user.UserTokens
import backend.StubBackend
import cache.WebResponseCache
import di.modules.DatabaseModule
import keys.CachedResponseKey
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import com.google.gson.reflect.TypeToken
import config.AppStage
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** Rules of the developer tools the through-app cases leave out, as the app's component builds them, against the stand-in. */
@RunWith(RobolectricTestRunner::class)
class DeveloperToolsTest {
    companion object {
        /**
         * Shared by all tests of the class, unlike the per-test servers of the through-app tests.
         */
        private val backend = StubBackend()

        @JvmStatic
        @BeforeClass
        fun startBackend() {
            backend.start()
            // Set before any test builds app components, so they read this server's URL.
            System.setProperty(AppStage.BACKEND_URL_SETTING, backend.baseUrl)
        }

        @JvmStatic
        @AfterClass
        fun stopBackend() = backend.stop()
    }

    private val context = RuntimeEnvironment.getApplication()

    @Test
    fun clearingTheAppDataForAStageSwitchLogsOutAndEmptiesTheStores() {
        val prefs = SharedPreferencesStore(context)
        // Stored tokens mark a logged-in session that clearAppData must remove.
        prefs.userTokens = UserTokens("access", "refresh", 300, 1800)
        WebResponseCache(context)[CachedResponseKey.PASSENGERS] = "[]"
        val db = DatabaseModule().provideDatabase(context)
        // Only the id and the TIMETABLE type matter here; the other fields are left empty, false
        // or zero.
        val search = SearchHistoryEntity("s1", null, null, null, SearchEntryType.TIMETABLE, null, null, emptyList(), null, false, null, 0, null, null)
        runBlocking { db.searchHistoryDao().insertAll(listOf(search)) }
        val activity = Robolectric.buildActivity(ScreenHostActivity::class.java).setup().get()

        // The clearing finishes after this call returns, so the next line polls for the cache
        // entry to go before the other stores are checked.
        ViewModelProvider(activity)[DeveloperSettingsViewModel::class.java].clearAppData()

        at.talrerix.ts.Program.waitFor { WebResponseCache(context)[CachedResponseKey.PASSENGERS] == null }
        // A new store instance reads the persisted preferences, not a copy held in memory.
        assertNull(SharedPreferencesStore(context).userTokens)
        // getRecent returns a Flow; first takes its current list, which must be empty.
        assertTrue(runBlocking { db.searchHistoryDao().getRecent(10).first() }.isEmpty())
        // Closed here because this test opened the database through provideDatabase.
        db.close()
    }

    @Test
    fun aSwitchedFeatureToggleOverridesTheServersValue() {
        val prefs = SharedPreferencesStore(context)
        // The one seeded toggle is switched off, so it is the list's only row, at position 0, with
        // its switch unchecked.
        prefs.setFeatureToggles(listOf(LocalFeatureToggle(FeatureToggleKey.ShowBonusPortalPanel.featureId, false, "Bonus portal", null)))
        val activity = Robolectric.buildActivity(ScreenHostActivity::class.java).setup().get()
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, FeatureTogglesFragment()).commitNow()
        shadowOf(Looper.getMainLooper()).idle()

        // Measuring and laying out the RecyclerView by hand makes it bind its rows; 1080 by 1920
        // leaves enough room for the first row.
        val list = activity.findViewById<RecyclerView>(R.id.recyclerView).apply { measure(0, 0); layout(0, 0, 1080, 1920) }
        val switch = list.getChildAt(0).findViewById<CompoundButton>(R.id.toggleSwitch)
        assertFalse(switch.isChecked)
        switch.performClick()

        // Read through a new store, so this proves the click wrote the override to the preferences
        // and not just to the switch.
        assertTrue(SharedPreferencesStore(context).isFeatureToggleEnabled(FeatureToggleKey.ShowBonusPortalPanel))
    }

    @Test
    fun theGallerysTicketsParseFromTheAssets() {
        // Each asset file, paired with the number of tickets it must hold.
        for ((file, count) in listOf("ticket_gallery.json" to 2, "ticket_gallery_past.json" to 1)) {
            val json = context.assets.open(file).bufferedReader().use { it.readText() }
            // The TypeToken keeps the list's element type at runtime, so Gson builds
            // TicketInfoCardDisplayModel objects.
            val tickets: List<TicketInfoCardDisplayModel> =
                GsonHolder.gson.fromJson(json, object : TypeToken<List<TicketInfoCardDisplayModel>>() {}.type)
            assertEquals(count, tickets.size)
            // Every ticket must have passengers, an end of validity and a destination name.
            tickets.forEach { assertTrue(it.passengers.isNotEmpty() && it.datetimeValidTo != null && it.route?.to?.name != null) }
        }
        assertEquals(5, GallerySampleData.ticket.connection?.himInfoList?.size) // the card the gallery adds to each tab
    }
}
