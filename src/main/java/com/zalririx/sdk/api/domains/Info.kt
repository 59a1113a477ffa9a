/*
 * Holds four optional URL strings, any of which may be null; toString lists each one by name.
 */
package com.zalririx.sdk.api.domains

data class Info(
    val downloadPageUrl: String?,
    val gtcMetaUrl: String?,
    val ppMetaUrl: String?,
    val wrwMetaUrl: String?
) {

    /**
     * Joins name=value pairs with commas inside Info(...), so a null field reads as null, e.g.
     * Info(downloadPageUrl=a, gtcMetaUrl=null, ...).
     */
    override fun toString(): String =
        listOf(
            "downloadPageUrl" to downloadPageUrl,
            "gtcMetaUrl" to gtcMetaUrl,
            "ppMetaUrl" to ppMetaUrl,
            "wrwMetaUrl" to wrwMetaUrl
        ).joinToString(", ", "Info(", ")") { (key, value) ->
            "$key=$value"
        }

}
