/*
 * Pairs an identifier with a localized title; either may be absent.
 */
package at.talrerix.ts.data.models.travelActions

import at.talrerix.ts.data.models.LangModel

data class EntryPoint(
    val id: String?,
    val title: LangModel?
)
