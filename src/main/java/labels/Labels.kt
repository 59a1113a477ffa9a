package labels

import app.core.LanguageManager
import app.core.getAppLocale

/**
 * The app's texts, from the labels the backend serves per language. A key without a text gives the
 * key itself. Arguments fill the text's format specifiers (%s, %d, %1$s ...).
 */
class Labels(private val labelParser: LabelParser) {
    @Volatile
    private var texts: Map<String, String> = emptyMap()

    @Volatile
    private var currentLanguage: String? = null

    init {
        reload()
    }

    fun getCurrentLanguage(): String? = currentLanguage

    /** Reads the stored labels of the app's current language again. */
    fun reload() {
        val language = LanguageManager.getLanguageId()
        texts = labelParser.read(language)
        currentLanguage = language
    }

    fun getLabel(key: String, vararg args: Any?): String {
        val text = texts[key] ?: return key
        return if (args.isEmpty()) text else try {
            String.format(getAppLocale(), text, *args)
        } catch (e: java.util.IllegalFormatException) {
            text
        }
    }

    operator fun get(key: String, vararg args: Any?): String = getLabel(key, *args)
    fun text(key: String, vararg args: Any?): String = getLabel(key, *args)
    fun getText(key: String, vararg args: Any?): String = getLabel(key, *args)
    fun translate(key: String, vararg args: Any?): String = getLabel(key, *args)
    fun getLabelText(key: String, vararg args: Any?): String = getLabel(key, *args)
    fun localize(key: String, vararg args: Any?): String = getLabel(key, *args)
    fun format(key: String, vararg args: Any?): String = getLabel(key, *args)
}
