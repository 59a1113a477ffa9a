/*
 * Link whose localized label and URL are both nullable, defaulting to null.
 */
package at.talrerix.ts.data.models

data class InfoLink(
    var label: LangModel? = null,
    var url: LangModel? = null
)
