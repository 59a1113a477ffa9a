/*
 * Tests the label store and its downloader against StubBackend. Before any download, Labels
 * returns each key as its own text. LabelDownloader fetches a language through a Gson-backed
 * LocalesApi and fills the same Labels and LabelParser, so later lookups return real texts. Each
 * test builds its downloader over a SharedPreferencesStore and a ServerClock on it.
 * AndroidKeyStoreStandIn is installed before every test.
 */
package labels

import app.core.ServerClock
import app.data.remote.LocalesApi
import at.talrerix.ts.data.utils.sharedPreferences.SharedPreferencesStore
import backend.StubBackend
import keystore.AndroidKeyStoreStandIn
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

@RunWith(RobolectricTestRunner::class)
class LabelsTest {
    private val context = RuntimeEnvironment.getApplication()
    private val backend = StubBackend().start()

    @Before
    fun installKeystore() = AndroidKeyStoreStandIn.install()

    @After
    fun stopBackend() = backend.stop()

    private fun downloader(labels: Labels, parser: LabelParser): LabelDownloader {
        val api = Retrofit.Builder().baseUrl(backend.baseUrl).addConverterFactory(GsonConverterFactory.create()).build()
            .create(LocalesApi::class.java)
        val prefs = SharedPreferencesStore(context)
        return LabelDownloader(context, api, labels, parser, prefs, ServerClock(prefs))
    }

    @Test
    fun keysStandInForTextsUntilTheLabelsOfTheLanguageAreDownloaded() = runBlocking {
        val parser = LabelParser(context)
        val labels = Labels(parser)
        assertEquals("bottombar.account.title", labels.getLabel("bottombar.account.title"))

        downloader(labels, parser).download("en")

        assertEquals("Account", labels.getLabel("bottombar.account.title"))
        // format fills the key's template with its arguments in order; here 2 and 3 give Card 2 of
        // 3.
        assertEquals("Card 2 of 3", labels.format("discountCard.title.text", 2, 3))
        // The indexing operator falls back to the key too, just like getLabel.
        assertEquals("no.such.key", labels["no.such.key"])
    }

    @Test
    fun freshLabelsAreNotDownloadedAgainAndAFailedDownloadKeepsTheStoredOnes() = runBlocking {
        val parser = LabelParser(context)
        val labels = Labels(parser)
        val downloader = downloader(labels, parser)
        downloader.download("en")
        downloader.download("en")
        // The backend's request log is matched by method and path prefix. A single GET shows that
        // the second download of en was skipped.
        assertEquals(1, backend.requests.count { it.startsWith("GET /api/locales") })

        // Downloading xx fails, and the lookup below shows that the English texts already loaded
        // are kept.
        downloader.download("xx")
        assertEquals("Account", labels.getLabel("bottombar.account.title"))
    }
}
