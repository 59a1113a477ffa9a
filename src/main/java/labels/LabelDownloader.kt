package labels

import android.content.Context
import app.core.ClockSource
import app.data.remote.LocalesApi
import at.talrerix.ts.data.utils.sharedPreferences.AppPreferences
import timber.log.Timber

/**
 * Downloads the labels of a language from the backend when the stored ones are outdated (older
 * than [MAX_AGE_MILLIS] by the server clock, or never downloaded), stores them and reloads
 * [labels]. A failed download keeps the stored labels.
 */
class LabelDownloader(
    private val context: Context,
    private val service: LocalesApi,
    private val labels: Labels,
    private val labelParser: LabelParser,
    private val sharedPref: AppPreferences,
    private val serverTime: ClockSource,
) {
    suspend fun download(language: String) {
        val now = serverTime.timeMillis
        if (now - sharedPref.getLanguageUpdateTimeFor(language) < MAX_AGE_MILLIS) return
        try {
            labelParser.store(language, service.getLabels(language))
            sharedPref.setLanguageUpdateTime(language, now)
            labels.reload()
        } catch (e: Exception) {
            Timber.d(e)
        }
    }

    private companion object {
        const val MAX_AGE_MILLIS = 24 * 60 * 60 * 1000L
    }
}
