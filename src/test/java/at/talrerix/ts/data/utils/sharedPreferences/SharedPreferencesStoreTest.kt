/*
 * Tests SharedPreferencesStore in Robolectric, always reading through a second store instance so
 * that each value has to come back from the stored preferences. The tests cover the plain settings
 * and the clocks and ids derived from them, the encrypted storage of tokens, profile and email,
 * and the one-time move of log-in data out of an older encrypted store. The keystore class is
 * installed before each test so the encrypted stores can create their keys.
 */
package at.talrerix.ts.data.utils.sharedPreferences

import android.content.Context
import androidx.security.crypto.EncryptedSharedPreferences
import androidx.security.crypto.MasterKeys
import app.core.Language
import app.core.ServerClock
import at.talrerix.ts.data.models.featureToggles.FeatureToggleKey
import at.talrerix.ts.data.models.user.PersonProfile
import at.talrerix.ts.data.models.user.UserTokens
import config.AppStage
import keystore.AndroidKeyStoreStandIn
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.time.LocalDateTime
import kotlin.time.Duration.Companion.minutes

@RunWith(RobolectricTestRunner::class)
class SharedPreferencesStoreTest {

    private val context = RuntimeEnvironment.getApplication()

    /**
     * Runs before every test, because the store and the legacy store in the last test both need
     * keys from it.
     */
    @Before
    fun installKeystore() = AndroidKeyStoreStandIn.install()

    @Test
    fun eachValueIsReadBackUnderTheKeyItWasWrittenTo() {
        // The value is typed as AppPreferences, so the writes go through the interface.
        val prefs: AppPreferences = SharedPreferencesStore(context)
        val cleanup = LocalDateTime.of(2026, 1, 2, 3, 4)
        prefs.infocardRange = 3
        prefs.deviceTicketRange = 4
        prefs.backgroundWorkInterval = 1
        prefs.setNewOfferScreenEnabled(true)
        prefs.baseUrl = "http://debug"
        prefs.setCustomServerTime(1234L)
        prefs.setShowPersonalNewsletter(true)
        prefs.setLoginNotPossible(true)
        prefs.setOnboardingCompleted(true)
        prefs.setTrackingEnabled(false)
        prefs.setWidgetRefreshMinutes(5)
        prefs.setLastCleanupDate(cleanup)
        prefs.setLanguage(Language.Italian)
        prefs.setLanguageUpdateTime("it", 99L)
        prefs.setFeatureToggle(FeatureToggleKey.ShowBonusPortalPanel, true)
        prefs.setAppStage(AppStage.DEVA)
        prefs.setServerTimeDelta(60_000L)

        // A fresh instance reads from storage, so nothing held in the first instance's fields can
        // answer the reads below.
        val read = SharedPreferencesStore(context)
        // The range and interval values were written as Int and are read back as Long.
        assertEquals(listOf(3L, 4L, 1L), listOf(read.infocardRange, read.deviceTicketRange, read.backgroundWorkInterval))
        assertEquals(listOf(true, true, true), listOf(read.isLoggedIn, read.isLoggedIn(), read.notificationsEnabled))
        // The value written through baseUrl is read back through languageCode, because both
        // accessors use the same stored key.
        assertEquals("http://debug", read.languageCode)
        assertEquals(1234L, read.getLastAppStart())
        assertEquals(listOf(true, false, true, true, false), listOf(read.isPushEnabled, read.isSmartJourneyEnabled, read.isOnboardingDone, read.isOfflineModeEnabled(), read.isDebugMode()))
        // The number written as minutes is read back as a Duration: 5 gives 5 minutes.
        assertEquals(5.minutes, read.getLastTokenRefresh())
        assertEquals(cleanup, read.lastSyncDate)
        assertEquals(Language.Italian, read.language)
        assertEquals(99L, read.getLanguageUpdateTimeFor("it"))
        assertTrue(read.isFeatureToggleEnabled(FeatureToggleKey.ShowBonusPortalPanel))
        assertFalse(read.isFeatureToggleEnabled(FeatureToggleKey.DisableCoupons))
        assertEquals(AppStage.DEVA, read.appStage)
        // A custom server time stands still; without one the clock runs at the stored delta.
        assertEquals(1234L, ServerClock(read).timeMillis)
        read.setCustomServerTime(null)
        // After the custom time is cleared, the clock gives the current time plus the stored
        // 60,000 ms delta, checked to within 1 s.
        assertEquals((System.currentTimeMillis() + 60_000L).toDouble(), ServerClock(read).timeMillis.toDouble(), 1_000.0)
        // Each call for a device token renews the support id.
        val supportId = read.serverUrl
        // A plain read does not renew the id, because getServerUrl returns the same value as
        // serverUrl.
        assertEquals(supportId, read.getServerUrl())
        // After deviceToken is read, serverUrl no longer returns the earlier id.
        assertTrue(read.deviceToken != supportId && read.serverUrl != supportId)
    }

    @Test
    fun tokensAndProfileAreStoredEncryptedAndReadBack() {
        val prefs = SharedPreferencesStore(context)
        prefs.setUserTokens(UserTokens("access-secret", "refresh-secret", 3600L, null))
        prefs.personProfile = PersonProfile(firstName = "Erika")
        prefs.setEmail("erika@example.com")

        val raw = context.getSharedPreferences("secure_prefs", Context.MODE_PRIVATE).all.values.joinToString()
        // None of the plain values appears in the raw "secure_prefs" file, so both the keys and
        // the values are stored encrypted.
        assertFalse(raw.contains("secret") || raw.contains("Erika") || raw.contains("erika@"))

        val read = SharedPreferencesStore(context)
        assertEquals("access-secret", read.getUserTokens()?.accessToken)
        assertEquals("Erika", read.getPersonProfile()?.firstName)
        assertEquals("erika@example.com", read.email)
        // The 3600 given as the expiry is taken as seconds: the stored sync time is now plus
        // 3,600,000 ms, checked to within 5 s.
        assertEquals((System.currentTimeMillis() + 3_600_000L).toDouble(), read.getLastServerSync().toDouble(), 5_000.0)

        read.userTokens = null
        // Setting the tokens to null removes them, so a new instance reads null.
        assertEquals(null, SharedPreferencesStore(context).userTokens)
    }

    @Test
    fun loginDataMovesOnceFromTheLegacyEncryptedStore() {
        val legacy = EncryptedSharedPreferences.create(
            "encryptedPreferences",
            MasterKeys.getOrCreate(MasterKeys.AES256_GCM_SPEC),
            context,
            EncryptedSharedPreferences.PrefKeyEncryptionScheme.AES256_SIV,
            EncryptedSharedPreferences.PrefValueEncryptionScheme.AES256_GCM,
        )
        // commit writes synchronously, so the data is in the legacy store before the new store is
        // constructed.
        legacy.edit().putString("USER_TOKENS", """{"access_token":"old","refresh_token":"r"}""").putString("USER_ID", "u1").commit()

        // Constructing the store moves the tokens and the user id across.
        val prefs = SharedPreferencesStore(context)
        assertEquals("old", prefs.getUserTokens()?.accessToken)
        assertEquals("u1", prefs.getUserId())
        // The key is removed from the legacy store, so a later construction cannot import it
        // again.
        assertFalse(legacy.contains("USER_TOKENS"))
    }
}
