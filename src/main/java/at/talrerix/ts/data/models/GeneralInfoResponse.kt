/*
 * Wrapper for a nullable list of GeneralInfo entries, null by default.
 */
package at.talrerix.ts.data.models

data class GeneralInfoResponse(
    var infos: List<GeneralInfo>? = null
)
