/*
 * Two-valued subtype for an acquisition; paired with AcquisitionType inside AcquisitionInfo.
 */
package at.talrerix.ts.data.models.apiModels.infocard

enum class AcquisitionSubType {
    FETCHED,
    NOT_FETCHED
}
