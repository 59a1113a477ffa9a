/*
 * Pairs an acquisition type with its subtype; both may be null.
 */
package at.talrerix.ts.data.models.apiModels.infocard

data class AcquisitionInfo(
    val type: AcquisitionType? = null,

    val subType: AcquisitionSubType? = null
)
