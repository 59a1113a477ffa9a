package at.talrerix.ts.data.utils.sharedPreferences

import at.talrerix.ts.data.models.apiModels.LocalFeatureToggle
import at.talrerix.ts.data.models.apiModels.TorreNorTimings
import at.talrerix.ts.data.models.featureToggles.FeatureToggleKey
import at.talrerix.ts.data.models.smartJourney.SjUserInfo
import at.talrerix.ts.data.models.user.PersonColor
import at.talrerix.ts.data.models.user.PersonProfile
import at.talrerix.ts.data.models.user.UserTokens
import config.AppStage
import app.core.Language
import kotlinx.coroutines.flow.StateFlow
import java.time.LocalDateTime
import kotlin.time.Duration

/**
 * Callers depend only on this type, not on how or where values are stored. A few values are read
 * both as a property and through a getter call; the final members at the end give the second
 * form, on the same stored value.
 */
abstract class AppPreferences {
    // Person Profile
    abstract var personProfile: PersonProfile?
    abstract fun setPersonColors(personColor: List<PersonColor>)
    abstract val personColors: List<PersonColor>?
    abstract var backgroundWorkInterval: Long

    abstract var appStage: AppStage
    /**
     * This is the observable form of personProfile, so its value may be null as well.
     */
    abstract val personProfileObservable: StateFlow<PersonProfile?>

    // Widget config and cleanup ranges (months, 0 for the default)
    abstract var infocardRange: Long
    abstract var deviceTicketRange: Long
    abstract fun setWidgetRefreshMinutes(minutes: Int)
    abstract fun getLastTokenRefresh(): Duration
    /**
     * Update times are stored per widgetId, and clearWidgetData takes the same id.
     */
    abstract fun setWidgetUpdateTime(widgetId: Int, time: LocalDateTime)
    /**
     * Callers must handle a widget that has no recorded update time.
     */
    abstract fun getWidgetUpdateTime(widgetId: Int): LocalDateTime?
    abstract fun clearWidgetData(widgetId: Int)

    // General settings
    abstract var notificationsEnabled: Boolean
    abstract fun setLanguage(language: Language?)
    abstract var baseUrl: String?
    abstract fun setUserId(userId: String?)
    abstract fun setEmail(email: String?)
    abstract val isPushEnabled: Boolean
    abstract val serverUrl: String
    abstract fun getUserId(): String?
    abstract val email: String?

    // Flags
    abstract fun setOnboardingCompleted(completed: Boolean)
    abstract fun isOfflineModeEnabled(): Boolean
    abstract fun setShowPersonalNewsletter(showPersonalNewsletter: Boolean)
    abstract fun setShowTermsAndConditions(showTermsAndConditions: Boolean)
    abstract fun setLoginNotPossible(showLoginNotPossible: Boolean)
    abstract fun setTrackingEnabled(enabled: Boolean)
    abstract val isOnboardingDone: Boolean
    /**
     * Setting null removes the tokens and their expiry.
     */
    abstract var userTokens: UserTokens?
    abstract fun getLastServerSync(): Long
    abstract fun isDebugMode(): Boolean
    abstract fun setTorreNorTimings(timings: TorreNorTimings)
    abstract val torreNorTimings: TorreNorTimings?
    abstract fun setServerTimeDelta(serverTimeDelta: Long)
    abstract fun getServerTimeDelta(): Long
    /**
     * Null removes the custom server time, and lastAppStart then reads 0.
     */
    abstract fun setCustomServerTime(customServerTime: Long?)
    abstract val lastAppStart: Long
    abstract val isSmartJourneyEnabled: Boolean
    abstract var sjUserInfo: SjUserInfo?
    abstract fun getDeviceToken(): String
    abstract fun getLanguageUpdateTimeFor(languageCode: String): Long
    /**
     * Update times are kept per language code and read back with getLanguageUpdateTimeFor using
     * the same code.
     */
    abstract fun setLanguageUpdateTime(languageCode: String, millis: Long)
    abstract fun setFeatureToggle(key: FeatureToggleKey, active: Boolean)
    abstract fun isFeatureToggleEnabled(key: FeatureToggleKey): Boolean
    abstract val language: Language?
    abstract fun setLastCleanupDate(lastCleanupDate: LocalDateTime)
    abstract fun resetPreferences()
    abstract fun clearUserData()
    abstract fun logout()
    abstract val lastSyncDate: LocalDateTime?
    abstract val featureToggles: List<LocalFeatureToggle>
    abstract fun setFeatureToggles(featureToggles: List<LocalFeatureToggle>)

    // The same values under the other names their callers use
    @JvmName("readPersonProfile")
    fun getPersonProfile(): PersonProfile? = personProfile

    @JvmName("storePersonProfile")
    fun setPersonProfile(personProfile: PersonProfile?) {
        this.personProfile = personProfile
    }

    @JvmName("readUserTokens")
    fun getUserTokens(): UserTokens? = userTokens

    @JvmName("storeUserTokens")
    fun setUserTokens(userTokens: UserTokens?) {
        this.userTokens = userTokens
    }

    @JvmName("readAppStage")
    fun getAppStage(): AppStage = appStage

    @JvmName("storeAppStage")
    fun setAppStage(stage: AppStage) {
        appStage = stage
    }

    @JvmName("readServerUrl")
    fun getServerUrl(): String = serverUrl

    val deviceToken: String
        @JvmName("renewDeviceToken") get() = getDeviceToken()

    /** The new-offer-screen switch, which notificationsEnabled writes. */
    val isLoggedIn: Boolean
        get() = notificationsEnabled

    @JvmName("readIsLoggedIn")
    fun isLoggedIn(): Boolean = isLoggedIn

    fun setNewOfferScreenEnabled(enabled: Boolean) {
        notificationsEnabled = enabled
    }

    @JvmName("readLastAppStart")
    fun getLastAppStart(): Long = lastAppStart

    /** The debug URL for the web views, which baseUrl writes. */
    val languageCode: String?
        get() = baseUrl
}
