package com.zalririx.sdk.api.domains

import java.util.Locale

/**
 * Lowercase ISO 639 language code.
 */
class Language private constructor(
    /**
     * Lowercase ISO 639 language code.
     */
    val languageTag: String,
) {

    companion object {

        /**
         * Creates [Language] from the IETF language tag. E.g.`de-DE` or `de`
         */
        @JvmStatic
        fun of(ietfLanguageTag: String): Language {
            // Rejects empty input and tags over 35 characters before parsing.
            require((ietfLanguageTag.isNotEmpty()) && (ietfLanguageTag.length <= 35)) {
                "Invalid IETF language tag found: '$ietfLanguageTag'. Empty or too long."
            }
            // Keeps only the language subtag, so "de-DE" gives "de"; region and script are
            // dropped.
            val code = Locale.forLanguageTag(ietfLanguageTag).language
            // Locale.forLanguageTag gives an empty language for ill-formed tags, which is rejected
            // here.
            require(code.isNotEmpty()) { "Invalid IETF language tag found: $ietfLanguageTag" }
            return Language(code)
        }

    }

}
