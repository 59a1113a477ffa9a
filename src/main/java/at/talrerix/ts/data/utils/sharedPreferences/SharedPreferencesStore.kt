/*
 * Persists app settings and user session data for the AppPreferences contract, splitting them
 * between the default SharedPreferences file and a SecurePreferences store that holds tokens,
 * token expiry, user id, email and the person profile. On construction it first moves entries from
 * an older EncryptedSharedPreferences file into the secure store and then empties that file,
 * unless the secure store already holds USER_TOKENS or the legacy file lacks them. Values are kept
 * either as primitives, read back with defaults when absent, or as Gson JSON, with the TypeToken
 * subclasses beside this class supplying list element types. The person profile is also exposed as
 * a StateFlow; its listener on the secure store is registered on first access, and logout pushes
 * the cleared profile to it directly.
 */
package at.talrerix.ts.data.utils.sharedPreferences

import android.content.Context
import android.content.SharedPreferences

import androidx.core.content.edit
import androidx.preference.PreferenceManager
import androidx.security.crypto.EncryptedSharedPreferences
import androidx.security.crypto.MasterKeys

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

import config.AppStage

import app.core.DevSettings
import app.core.GsonHolder
import app.core.Language
import app.core.toEpochMillis
import app.core.toLocalDateTime

import app.datetime.DateTimeHelper

import logging.AppLogger

import at.talrerix.ts.data.models.apiModels.LocalFeatureToggle
import at.talrerix.ts.data.models.apiModels.TorreNorTimings
import at.talrerix.ts.data.models.featureToggles.FeatureToggleKey
import at.talrerix.ts.data.models.smartJourney.SjUserInfo
import at.talrerix.ts.data.models.user.PersonColor
import at.talrerix.ts.data.models.user.PersonProfile
import at.talrerix.ts.data.models.user.UserTokens

import kotlin.time.Duration
import kotlin.time.Duration.Companion.minutes

import java.time.LocalDateTime
import java.util.Random

/**
 * The context is kept so the lazily built legacy encrypted store can be created during migration.
 */
internal class SharedPreferencesStore(
    private val context: Context,
) : AppPreferences() {
    /**
     * Holds every non-secret setting; logout empties this whole file.
     */
    private val preferences: SharedPreferences = PreferenceManager.getDefaultSharedPreferences(context)
    /**
     * Secret values (tokens, their expiry, user id, email, person profile) are written here rather
     * than into preferences.
     */
    private val secureStore = SecurePreferences(context)

    /**
     * Reads 0 when never set; infocardRange below follows the same rule.
     */
    override var deviceTicketRange: Long
        get() = preferences.getLong(CUSTOM_CLEANUP_TICKET_RANGE, 0L)
        set(range) {
            preferences.edit { putLong(CUSTOM_CLEANUP_TICKET_RANGE, range) }
        }

    override var infocardRange: Long
        get() = preferences.getLong(CUSTOM_CLEANUP_INFOCARD_RANGE, 0L)
        set(range) {
            preferences.edit { putLong(CUSTOM_CLEANUP_INFOCARD_RANGE, range) }
        }


    /**
     * Created on first use and seeded with the profile read at that moment; onPreferenceChanged
     * pushes later values into it.
     */
    private val personProfileFlow by lazy { createPersonProfileState() }

    // Legacy encrypted store; its entries are migrated into the secure store.
    private val encryptedPreferences: SharedPreferences by lazy {
        EncryptedSharedPreferences.create(
            "encryptedPreferences",
            MasterKeys.getOrCreate(MasterKeys.AES256_GCM_SPEC),
            context,
            EncryptedSharedPreferences.PrefKeyEncryptionScheme.AES256_SIV,
            EncryptedSharedPreferences.PrefValueEncryptionScheme.AES256_GCM,
        )
    }

    /**
     * Becomes true once registerPreferenceListener has run, so personProfileObservable registers
     * the listener only on its first access.
     */
    private var initialized = false

    /**
     * Initializers run in declaration order, so migration runs before preferenceListener below is
     * assigned and must not rely on it.
     */
    init {
        migrateLegacyStore()
    }

    /**
     * Once registered on the secure store, forwards each changed key to onPreferenceChanged.
     */
    private val preferenceListener =
        SharedPreferences.OnSharedPreferenceChangeListener { _, key ->
            onPreferenceChanged(key)
        }

    /**
     * Reads the flag that setTrackingEnabled writes; an unset flag counts as true.
     */
    override fun isDebugMode(): Boolean = preferences.getBoolean(AUTOMATIC_DEVICE_TICKET, true)

    override fun setTrackingEnabled(isEnabled: Boolean) {
        val editor = preferences.edit()
        editor.putBoolean(AUTOMATIC_DEVICE_TICKET, isEnabled)
        editor.apply()
    }

    /**
     * Null when never set; setting null stores null, which SharedPreferences treats as removing
     * the key.
     */
    override var baseUrl: String?
        get() = preferences.getString(DEBUG_URL_FOR_WEB_VIEW, null)
        set(value) {
            val editor = preferences.edit()
            editor.putString(DEBUG_URL_FOR_WEB_VIEW, value)
            editor.apply()
        }

    /**
     * A manual override stored under MANUAL_FEATURE_TOGGLE_<value> wins whenever that key exists,
     * even when it is false; otherwise the server list decides, and a toggle missing from that
     * list is off. Example: value abc with no override and a list entry abc marked active gives
     * true.
     */
    override fun isFeatureToggleEnabled(key: FeatureToggleKey): Boolean {
        val toggleKey = String.format(MANUAL_FEATURE_TOGGLE, key.value)
        return if (!preferences.contains(toggleKey)) {
            featureToggles.find { it.featureId == key.value }?.active == true
        } else {
            preferences.getBoolean(toggleKey, false)
        }
    }

    override fun setFeatureToggle(key: FeatureToggleKey, active: Boolean) {
        val editor = preferences.edit()
        editor.putBoolean(String.format(MANUAL_FEATURE_TOGGLE, key.value), active)
        editor.apply()
    }

    /**
     * The stored enum name is parsed back with valueOf; with no stored name the DevSettings
     * default stage is returned and nothing is written.
     */
    override var appStage: AppStage
        get() = preferences.getString(SELECTED_STAGE, null)?.let { AppStage.valueOf(it) }
            ?: DevSettings.getDefaultStage()
        set(stage) {
            preferences.edit {
                putString(SELECTED_STAGE, stage.name)
            }
        }

    /**
     * Stored as Gson JSON in the secure store; JSON that fails to parse is logged and read as
     * null, and setting null removes the entry.
     */
    override var personProfile: PersonProfile?
        get() =
            secureStore.getString(PERSON_PROFILE, null).let { serializedProfile ->
                try {
                    serializedProfile?.let { GsonHolder.gson.fromJson(it, PersonProfile::class.java) }
                } catch (e: Exception) {
                    AppLogger.d(e)
                    null
                }
            }
        set(personProfile) {
            if (personProfile == null) {
                secureStore.remove(PERSON_PROFILE)
            } else {
                secureStore.putString(PERSON_PROFILE, GsonHolder.gson.toJson(personProfile))
            }
        }

    /**
     * The first access registers the secure-store listener so later writes to PERSON_PROFILE reach
     * the flow; before that, only logout pushes changes into it.
     */
    override val personProfileObservable: StateFlow<PersonProfile?>
        get() {
            if (!initialized) {
                registerPreferenceListener()
            }
            return personProfileFlow
        }

    override fun setTorreNorTimings(timings: TorreNorTimings) {
        val editor = preferences.edit()
        editor.putString(ASSISTANT_TIMINGS, GsonHolder.gson.toJson(timings))
        editor.apply()
    }

    /**
     * Null when nothing is stored; otherwise the JSON written by setTorreNorTimings is decoded
     * with the shared Gson instance.
     */
    override val torreNorTimings: TorreNorTimings?
        get() {
            val result = preferences.getString(ASSISTANT_TIMINGS, null)
            return result?.let { GsonHolder.gson.fromJson(it, TorreNorTimings::class.java) }
        }

    override fun getServerTimeDelta(): Long = preferences.getLong(SERVER_TIME_DELTA, 0L)

    /**
     * Reads the minute count that setWidgetRefreshMinutes writes under PAYMENT_DATE_DURATION; when
     * unset, 10 gives a 10-minute Duration.
     */
    override fun getLastTokenRefresh(): Duration = preferences.getInt(PAYMENT_DATE_DURATION, 10).minutes

    override fun setEmail(email: String?) {
        if (email == null) {
            secureStore.remove(EMAIL)
        } else {
            secureStore.putString(EMAIL, email)
        }
    }

    /**
     * Copies entries from the legacy encrypted file into the secure store. It returns early when
     * the secure store already has USER_TOKENS or the legacy file has none, so once the clear at
     * the end has run, later launches skip it. Reaching the contains check is what first builds
     * the lazy encryptedPreferences.
     */
    private fun migrateLegacyStore() {
        val hasEmail = secureStore.hasKey("USER_TOKENS")
        if (hasEmail) return

        if(!encryptedPreferences.contains("USER_TOKENS")) return

        encryptedPreferences.getString("USER_TOKENS", null)?.let {
            secureStore.putString("USER_TOKENS", it)
        }
        encryptedPreferences.getString("USER_ID", null)?.let {
            secureStore.putString("USER_ID", it)
        }
        encryptedPreferences.getString("PERSON_PROFILE", null)?.let {
            secureStore.putString("PERSON_PROFILE", it)
        }
        encryptedPreferences.getString("EMAIL", null)?.let {
            secureStore.putString("EMAIL", it)
        }
        encryptedPreferences.getString("USER_ID", null)?.let {
            secureStore.putString("USER_ID", it)
        }
        // The expiry is copied even when absent, in which case 0 is written.
        secureStore.putLong("TOKEN_EXPIRED_DATE", encryptedPreferences.getLong("TOKEN_EXPIRED_DATE", 0))

        // Emptying the legacy file makes the contains check above fail on every later launch.
        val editor = encryptedPreferences.edit()
        editor.clear()
        editor.apply()
    }

    override val email: String?
        get() = secureStore.getString(EMAIL)

    /**
     * Decodes the Gson JSON from the secure store; null when absent.
     */
    override var userTokens: UserTokens?
        get() = secureStore.getString(USER_TOKENS, null)?.let { GsonHolder.gson.fromJson(it, UserTokens::class.java) }
        set(userTokens) {
            // Null clears the tokens and their expiry through clearUserData instead of storing
            // null.
            if (userTokens == null) {
                clearUserData()
                return
            }
            secureStore.putString(USER_TOKENS, GsonHolder.gson.toJson(userTokens))
            // The expiry is the current timestamp plus expiresIn times 1000; for expiresIn 3600
            // that adds 3,600,000 and the log shows 60 min. A null expiresIn makes the expiry
            // equal to now and logs 0 min.
            secureStore.putLong(TOKEN_EXPIRED_DATE, DateTimeHelper.getCurrentTimestamp() + (userTokens.expiresIn ?: 0L) * 1000)
            AppLogger.log("Access token validity: ${(userTokens.expiresIn?.div(60)) ?: 0} min")
        }

    override fun setUserId(userId: String?) {
        if (userId == null) {
            secureStore.remove(USER_ID)
        } else {
            secureStore.putString(USER_ID, userId)
        }
    }

    override fun getUserId(): String? = secureStore.getString(USER_ID)

    override fun setLastCleanupDate(lastCleanupDate: LocalDateTime) {
        preferences.edit { putLong(LAST_CLEANUP_RUN, lastCleanupDate.toEpochMillis()) }
    }

    /**
     * 0 stands for never set and maps to null; setLastCleanupDate writes this key.
     */
    override val lastSyncDate: LocalDateTime?
        get() {
            val lastUpdateEpochMillis = preferences.getLong(LAST_CLEANUP_RUN, 0)
            return lastUpdateEpochMillis.takeIf { it != 0L }?.toLocalDateTime()
        }

    /**
     * Returns the stored support id, creating and saving one on the first read.
     */
    override val serverUrl: String
        get() {
            val serverUrl = preferences.getString(SUPPORT_ID, null)
            return if (serverUrl == null) {
                renewSupportId()
            } else {
                serverUrl
            }
        }

    /**
     * Each call creates and stores a fresh id, replacing the one serverUrl returns.
     */
    override fun getDeviceToken(): String = renewSupportId()

    /**
     * Writes with apply, so the id is returned before the disk write has finished.
     */
    private fun renewSupportId(): String {
        val newToken = createSupportId()
        val editor = preferences.edit()
        editor.putString(SUPPORT_ID, newToken)
        editor.apply()
        return newToken
    }

    override fun setServerTimeDelta(serverTimeDelta: Long) {
        preferences.edit { putLong(SERVER_TIME_DELTA, serverTimeDelta) }
    }

    /**
     * Passing null removes the key, so lastAppStart returns 0 again.
     */
    override fun setCustomServerTime(customServerTime: Long?) {
        preferences.edit {
            if (customServerTime != null) {
                putLong(CUSTOM_SERVER_TIME, customServerTime)
            } else {
                remove(CUSTOM_SERVER_TIME)
            }
        }
    }

    override val lastAppStart: Long
        get() = preferences.getLong(CUSTOM_SERVER_TIME, 0L)

    /**
     * Returns the token expiry written by the userTokens setter, or 0 when absent.
     */
    override fun getLastServerSync(): Long = secureStore.getLong(TOKEN_EXPIRED_DATE, 0L)

    override fun setLoginNotPossible(showLoginNotPossible: Boolean) {
        preferences.edit {
            putBoolean(SHOW_LOGIN_NOT_POSSIBLE, showLoginNotPossible)
        }
    }

    /**
     * Reads 0 when never set.
     */
    override var backgroundWorkInterval: Long
        get() {
            return preferences.getLong(CUSTOM_CLEANUP_INTERVAL, 0L)
        }
        set(updateTime) {
            val editor = preferences.edit()
            editor.putLong(CUSTOM_CLEANUP_INTERVAL, updateTime)
            editor.apply()
        }

    /**
     * Reads the flag that setOnboardingCompleted writes; an unset flag counts as false.
     */
    override fun isOfflineModeEnabled(): Boolean {
        return preferences.getBoolean(TUTORIAL_COMPLETED, false)
    }

    /**
     * Reads the flag that setLoginNotPossible writes; an unset flag counts as false.
     */
    override val isOnboardingDone: Boolean
        get() {
            return preferences.getBoolean(SHOW_LOGIN_NOT_POSSIBLE, false)
        }

    override fun setOnboardingCompleted(isDone: Boolean) {
        preferences.edit {
            putBoolean(TUTORIAL_COMPLETED, isDone)
        }
    }

    /**
     * Reads the flag that setShowPersonalNewsletter writes; false when unset.
     */
    override val isPushEnabled: Boolean
        get() {
            return preferences.getBoolean(SHOW_PERSONAL_NEWSLETTER, false)
        }

    override fun setShowPersonalNewsletter(enabled: Boolean) {
        preferences.edit {
            putBoolean(SHOW_PERSONAL_NEWSLETTER, enabled)
        }
    }

    /**
     * Reads the flag that setShowTermsAndConditions writes; false when unset.
     */
    override val isSmartJourneyEnabled: Boolean
        get() {
            return preferences.getBoolean(SHOW_TERMS_AND_CONDITIONS, false)
        }

    override fun setShowTermsAndConditions(show: Boolean) {
        preferences.edit {
            putBoolean(SHOW_TERMS_AND_CONDITIONS, show)
        }
    }

    /**
     * Unlike the profile, this JSON lives in plain preferences; setting null stores null, which
     * removes the key.
     */
    override var sjUserInfo: SjUserInfo?
        get() {
            val result = preferences.getString(SMART_JOURNEY_USER_INFO, null)
            return result?.let { GsonHolder.gson.fromJson(it, SjUserInfo::class.java) }
        }
        set(value) {
            preferences.edit {
                putString(SMART_JOURNEY_USER_INFO, value?.let { GsonHolder.gson.toJson(it) })
            }
        }

    /**
     * Uses commit, so the removal is written synchronously before returning, unlike the apply
     * calls elsewhere.
     */
    private fun SharedPreferences.removeKey(key: String) {
        val editor = edit()
        editor.remove(key)
        editor.commit()
    }

    /**
     * Null when no language id is stored; setLanguage(null) removes the key.
     */
    override val language: Language?
        get() {
            return preferences.getString(SELECTED_LANGUGAGE, null)?.let { Language.fromId(it) }
        }

    override fun setLanguage(language: Language?) {
        preferences.edit {
            putString(SELECTED_LANGUGAGE, language?.id)
        }
    }

    /**
     * Uses one key per language code, e.g. de gives LAST_LABEL_UPDATE_de; a code never written
     * reads as 0.
     */
    override fun setLanguageUpdateTime(languageCode: String, timestamp: Long) {
        preferences.edit {
            putLong(String.format(LAST_LABEL_UPDATE, languageCode), timestamp)
        }
    }

    override fun getLanguageUpdateTimeFor(languageCode: String): Long {
        return preferences.getLong(String.format(LAST_LABEL_UPDATE, languageCode), 0L)
    }

    /**
     * Returns an empty list when nothing is stored; the TypeToken subclass supplies the element
     * type that erasure would otherwise lose.
     */
    override val featureToggles: List<LocalFeatureToggle>
        get() = preferences.getString(FEATURE_TOGGLES, null)?.let {
            GsonHolder.gson.fromJson<List<LocalFeatureToggle>>(it, FeatureToggleListType().type)
        } ?: emptyList()

    override fun setFeatureToggles(toggles: List<LocalFeatureToggle>) {
        preferences.edit {
            putString(FEATURE_TOGGLES, GsonHolder.gson.toJson(toggles))
        }
    }

    /**
     * Keys are WIDGET_UPDATED_AT_ plus the id, e.g. widget 7 uses WIDGET_UPDATED_AT_7.
     */
    override fun setWidgetUpdateTime(widgetId: Int, time: LocalDateTime) {
        preferences.edit {
            putLong(WIDGET_UPDATED_AT + widgetId, time.toEpochMillis())
        }
    }

    /**
     * 0 means no time is stored and maps to null.
     */
    override fun getWidgetUpdateTime(widgetId: Int): LocalDateTime? {
        val epochMillis = preferences.getLong(WIDGET_UPDATED_AT + widgetId, 0L)
        return if (epochMillis != 0L) {
            epochMillis.toLocalDateTime()
        } else {
            null
        }
    }

    override fun setWidgetRefreshMinutes(minutes: Int) {
        preferences.edit {
            putInt(PAYMENT_DATE_DURATION, minutes)
        }
    }

    /**
     * Removes only this widget's update time; the shared refresh minutes stay.
     */
    override fun clearWidgetData(widgetId: Int) {
        preferences.edit {
            remove(WIDGET_UPDATED_AT + widgetId)
        }
    }

    /**
     * False when never set.
     */
    override var notificationsEnabled: Boolean
        get() = preferences.getBoolean(USE_NEW_OFFER_SCREEN, false)
        set(enabled) {
            preferences.edit {
                putBoolean(USE_NEW_OFFER_SCREEN, enabled)
            }
        }

    /**
     * Empties the plain preferences file, which also drops stage, feature toggles, support id and
     * other settings, then clears the secure store.
     */
    override fun logout() {
        val editor = preferences.edit()
        editor.clear()
        editor.apply()
        secureStore.clear()
        // A cleared store names no key to its listener, so the profile's flow is told here.
        onPreferenceChanged(PERSON_PROFILE)
    }

    override fun setPersonColors(personColor: List<PersonColor>) {
        preferences.edit {
            putString(PERSON_COLORS, GsonHolder.gson.toJson(personColor))
        }
    }

    /**
     * Null rather than an empty list when nothing is stored.
     */
    override val personColors: List<PersonColor>?
        get() = preferences.getString(PERSON_COLORS, null)?.let {
            GsonHolder.gson.fromJson<List<PersonColor>>(it, PersonColorListType().type)
        }

    /**
     * Drops only the tokens and their expiry; user id, email and profile stay, unlike in
     * resetPreferences.
     */
    override fun clearUserData() {
        arrayOf(
            TOKEN_EXPIRED_DATE,
            USER_TOKENS,
        ).forEach(secureStore::remove)
    }

    /**
     * Removes the secure user entries and the Smart Journey info while keeping every other
     * setting; the last removal is committed synchronously.
     */
    override fun resetPreferences() {
        arrayOf(
            USER_TOKENS,
            USER_ID,
            TOKEN_EXPIRED_DATE,
            EMAIL,
            PERSON_PROFILE,
        ).forEach(secureStore::remove)
        preferences.removeKey(SMART_JOURNEY_USER_INFO)
    }

    /**
     * Setting the flag keeps later observable reads from registering again.
     */
    private fun registerPreferenceListener() {
        secureStore.registerListener(preferenceListener)
        initialized = true
    }

    /**
     * Only PERSON_PROFILE is acted on: the profile is re-read, so a removed entry emits null; all
     * other keys are ignored.
     */
    private fun onPreferenceChanged(key: String?) {
        when (key) {
            PERSON_PROFILE -> personProfileFlow.value = personProfile
        }
    }

    private fun createPersonProfileState(): MutableStateFlow<PersonProfile?> =
        MutableStateFlow(personProfile)

    /**
     * Builds MA_ followed by 7 characters drawn from the 36 digits and lowercase letters, giving a
     * 10-character id.
     */
    private fun createSupportId(): String {
        val vocabulary = "0123456789abcdefghijklmnopqrstuvwxyz"
        val rnd = Random()
        val sb = StringBuilder("MA_")
        for (i in 0 until 7) {
            sb.append(vocabulary[rnd.nextInt(vocabulary.length)])
        }
        return sb.toString()
    }

    /**
     * Key names for both stores; keys ending in %s or an underscore are completed per language
     * code or widget id.
     */
    companion object {
        private const val CUSTOM_CLEANUP_TICKET_RANGE = "CUSTOM_CLEANUP_TICKET_RANGE"
        private const val CUSTOM_CLEANUP_INFOCARD_RANGE = "CUSTOM_CLEANUP_INFOCARD_RANGE"
        private const val CUSTOM_CLEANUP_INTERVAL = "CUSTOM_CLEANUP_INTERVAL"
        private const val CUSTOM_SERVER_TIME = "CUSTOM_SERVER_TIME"
        private const val SUPPORT_ID = "SUPPORT_ID"
        private const val AUTOMATIC_DEVICE_TICKET = "AUTOMATIC_DEVICE_TICKET"
        private const val DEBUG_URL_FOR_WEB_VIEW = "DEBUG_URL_FOR_WEB_VIEW"
        private const val MANUAL_FEATURE_TOGGLE = "MANUAL_FEATURE_TOGGLE_%s"
        private const val SELECTED_STAGE = "SELECTED_STAGE"
        private const val PERSON_PROFILE = "PERSON_PROFILE"
        private const val ASSISTANT_TIMINGS = "ASSISTANT_TIMINGS"
        private const val SERVER_TIME_DELTA = "SERVER_TIME_DELTA"
        private const val PAYMENT_DATE_DURATION = "PAYMENT_DATE_DURATION"
        private const val EMAIL = "EMAIL"
        private const val USER_TOKENS = "USER_TOKENS"
        private const val TOKEN_EXPIRED_DATE = "TOKEN_EXPIRED_DATE"
        private const val USER_ID = "USER_ID"
        private const val LAST_CLEANUP_RUN = "LAST_CLEANUP_RUN"
        private const val SHOW_LOGIN_NOT_POSSIBLE = "SHOW_LOGIN_NOT_POSSIBLE"
        private const val USE_NEW_OFFER_SCREEN = "USE_NEW_OFFER_SCREEN"
        private const val TUTORIAL_COMPLETED = "TUTORIAL_COMPLETED"
        private const val SHOW_PERSONAL_NEWSLETTER = "SHOW_PERSONAL_NEWSLETTER"
        private const val SHOW_TERMS_AND_CONDITIONS = "SHOW_TERMS_AND_CONDITIONS"
        private const val SMART_JOURNEY_USER_INFO = "SMART_JOURNEY_USER_INFO"
        private const val SELECTED_LANGUGAGE = "SELECTED_LANGUGAGE"
        private const val LAST_LABEL_UPDATE = "LAST_LABEL_UPDATE_%s"
        private const val FEATURE_TOGGLES = "FEATURE_TOGGLES"
        private const val WIDGET_UPDATED_AT = "WIDGET_UPDATED_AT_"
        private const val PERSON_COLORS = "PERSON_COLORS"
    }
}
