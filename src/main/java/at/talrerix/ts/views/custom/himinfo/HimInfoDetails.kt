/*
 * Bundles messages with origin and destination names, passed as JSON to the detail sheet.
 */
package at.talrerix.ts.views.custom.himinfo

import androidx.annotation.Keep

import at.talrerix.ts.data.models.himinfo.HimInfo

@Keep
data class HimInfoDetails(
    val himInfoList: List<HimInfo>?,
    val fromName: String?,
    val toName: String?,
)
