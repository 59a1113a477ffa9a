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
import reactive.ValueObservable
import java.time.LocalDateTime

/**
 * Callers depend only on this interface, not on how or where values are stored.
 */
interface AppPreferences {
    // Person Profile
    fun setPersonProfile(personProfile: PersonProfile)
    val personProfile: PersonProfile?
    fun setPersonColors(personColor: List<PersonColor>)
    val personColors: List<PersonColor>
    val profileUpdateTime: Long

    fun setAppStage(stage: AppStage)
    val appStage: AppStage
    /**
     * This is the observable form of personProfile, so its value may be null as well.
     */
    val personProfileObservable: ValueObservable<PersonProfile?>

    // Widget config
    fun setSelectedRange(range: Long)
    fun getSelectedRange(): Long
    fun setDefaultRange(range: Long)
    fun getDefaultRange(): Long
    fun setWidgetRefreshMinutes(minutes: Int)
    /**
     * Update times are stored per widgetId, and clearWidgetData takes the same id.
     */
    fun setWidgetUpdateTime(widgetId: Int, time: LocalDateTime)
    /**
     * Callers must handle a widget that has no recorded update time.
     */
    fun getWidgetUpdateTime(widgetId: Int): LocalDateTime?
    fun clearWidgetData(widgetId: Int)

    // General settings
    fun setNotificationsEnabled(enabled: Boolean)
    fun setLanguage(language: Language)
    fun setBaseUrl(url: String?)
    fun setUserId(userId: String?)
    fun setEmail(email: String?)
    fun isPushEnabled(): Boolean
    fun getServerUrl(): String
    fun getUserId(): String?
    fun getLanguageCode(): String?
    fun getEmail(): String?

    // Flags
    fun setOnboardingCompleted(completed: Boolean)
    fun setShowPersonalNewsletter(showPersonalNewsletter: Boolean)
    fun setShowTermsAndConditions(showTermsAndConditions: Boolean)
    fun setLoginNotPossible(showLoginNotPossible: Boolean)
    fun setTrackingEnabled(enabled: Boolean)
    val isOnboardingDone: Boolean
    /**
     * This also accepts null, alongside the separate clearUserTokens.
     */
    fun setUserTokens(userTokens: UserTokens?)
    fun clearUserTokens()
    val lastServerSync: Long
    fun setSyncInterval(interval: Long)
    val isDebugMode: Boolean
    fun setTorreNorTimings(timings: TorreNorTimings)
    val torreNorTimings: TorreNorTimings?
    fun setServerTimeDelta(serverTimeDelta: Long)
    /**
     * This also accepts null, alongside the separate clearCustomServerTime.
     */
    fun setCustomServerTime(customServerTime: Long?)
    fun clearCustomServerTime()
    fun getServerTime(): Long
    fun isSmartJourneyEnabled(): Boolean
    fun getSjUserInfo(): SjUserInfo?
    fun setSjUserInfo(sjUserInfo: SjUserInfo)
    fun getDeviceToken(): String?
    fun getLanguageUpdateTimeFor(languageCode: String): Long
    /**
     * Update times are kept per language code and read back with getLanguageUpdateTimeFor using
     * the same code.
     */
    fun setLanguageUpdateTime(languageCode: String, millis: Long)
    fun setFeatureToggle(key: FeatureToggleKey, active: Boolean)
    fun isFeatureToggleEnabled(key: FeatureToggleKey): Boolean
    val language: Language
    fun setLastCleanupDate(lastCleanupDate: LocalDateTime)
    fun resetPreferences()
    fun clearUserData()
    fun getSyncInterval(): Long
    fun getLastSyncDate(): LocalDateTime?
    fun getUserTokens(): UserTokens?
    fun getServerTimeDelta(): Long
    fun isLoggedIn(): Boolean
    /**
     * Callers must tell null apart from an empty list.
     */
    fun getFeatureToggles(): List<LocalFeatureToggle>?
    fun setFeatureToggles(featureToggles: List<LocalFeatureToggle>)
    val isShowTermsAndConditions: Boolean
}
