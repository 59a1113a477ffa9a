/*
 * One info entry with an optional localized title, message and link.
 */
package at.talrerix.ts.data.models

data class GeneralInfo(
    val infoTitle: LangModel?,
    val infoMessage: LangModel?,
    val infoLink: InfoLink?
)
