package app.core

import app.data.remote.LocalesApi
import at.talrerix.ts.data.utils.sharedPreferences.SharedPreferencesStore
import backend.StubBackend
import keystore.AndroidKeyStoreStandIn
import kotlinx.coroutines.runBlocking
import labels.LabelDownloader
import labels.LabelParser
import labels.Labels
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import androidx.appcompat.app.AppCompatActivity
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

/** The language chosen in the settings becomes the app's, and the labels are read again in it. */
@RunWith(RobolectricTestRunner::class)
class LanguageManagerTest {
    private val context = RuntimeEnvironment.getApplication()
    private val backend = StubBackend().start()

    @After
    fun stopBackend() {
        LanguageManager.setLanguage(null)
        backend.stop()
    }

    @Test
    fun aChosenLanguageBringsItsLabelsAndNoneFollowsTheDevice() = runBlocking {
        AndroidKeyStoreStandIn.install()
        val prefs = SharedPreferencesStore(context)
        val parser = LabelParser(context)
        val labels = Labels(parser)
        val api = Retrofit.Builder().baseUrl(backend.baseUrl).addConverterFactory(GsonConverterFactory.create()).build()
            .create(LocalesApi::class.java)
        val downloader = LabelDownloader(context, api, labels, parser, prefs, ServerClock(prefs))
        downloader.download("en")
        downloader.download("de")
        // The choice is made inside the running app, whose activity gives AppCompat the system's locale service.
        Robolectric.buildActivity(AppCompatActivity::class.java).setup()

        // As LanguageSelectionFragment saves a choice; MainActivity then reloads labels of another language.
        prefs.setLanguage(Language.German)
        LanguageManager.setLanguage(Language.German)
        assertEquals("de", LanguageManager.getLanguageId())
        labels.reload()
        assertEquals("Konto", labels["bottombar.account.title"])
        assertEquals(Language.German, prefs.language)

        // The device's language (English here) again.
        prefs.setLanguage(null)
        LanguageManager.setLanguage(null)
        labels.reload()
        assertEquals("en", labels.getCurrentLanguage())
        assertEquals("Account", labels["bottombar.account.title"])
    }
}
