package app.core

import androidx.appcompat.app.AppCompatDelegate
import androidx.core.os.LocaleListCompat
import java.util.Locale

/** The languages the app offers. */
enum class Language(val id: String) {
    German("de"),
    English("en"),
    Italian("it");

    companion object {
        fun fromId(id: String): Language? = entries.firstOrNull { it.id == id }
    }
}

/**
 * The app's language: the one chosen in the app (kept as the app's locale by AppCompat), else the
 * device's when the app offers it, else German.
 */
object LanguageManager {
    fun getLanguageId(): String {
        val chosen = AppCompatDelegate.getApplicationLocales()[0]?.language
        return Language.fromId(chosen ?: Locale.getDefault().language)?.id ?: Language.German.id
    }

    /** Null follows the device's language again. */
    fun setLanguage(language: Language?) {
        AppCompatDelegate.setApplicationLocales(
            if (language == null) LocaleListCompat.getEmptyLocaleList() else LocaleListCompat.forLanguageTags(language.id)
        )
    }
}

fun getAppLocale(): Locale = Locale(LanguageManager.getLanguageId())
