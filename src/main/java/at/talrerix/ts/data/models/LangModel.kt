/*
 * Holds text in three languages and resolves it for the current app language.
 */
package at.talrerix.ts.data.models

import app.core.LanguageManager

data class LangModel(
    private val en: String? = null,
    private val de: String? = null,
    private val it: String? = null
) {

    /**
     * A missing match falls back to de, then to an empty string.
     */
    val localizedText: String get() = when (LanguageManager.getLanguageId()) {
        "de" -> de
        "it" -> it
        else -> en
    } ?: de ?: ""
}
