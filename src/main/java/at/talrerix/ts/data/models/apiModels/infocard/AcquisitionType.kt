/*
 * Enumerates acquisition kinds that AcquisitionInfo.type can hold, including combined and
 * cancelled states.
 */
package at.talrerix.ts.data.models.apiModels.infocard

enum class AcquisitionType {
    MOBILE,
    PDF,
    DEP_CODE,
    NONE,

    CANCELLED,

    SPECIAL_FORMAT,

    SF_AND_MOBILE,
    COUPON
}
