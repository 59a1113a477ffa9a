/*
 * Wraps a nullable list of card verification entries, each sequence/revision pair.
 */
package at.talrerix.ts.data.models.apiModels.discountCards

data class ExternalDiscountCardVerifyResponse(
    val cards: List<ExternalDiscountCardVerificationApiModel>?
)
