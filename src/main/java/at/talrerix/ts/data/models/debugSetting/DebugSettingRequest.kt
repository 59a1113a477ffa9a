/*
 * Request body carrying a single date-time value as a plain string, with no format check here.
 */
package at.talrerix.ts.data.models.debugSetting

data class DebugSettingRequest(
    val distDatetime: String
)
