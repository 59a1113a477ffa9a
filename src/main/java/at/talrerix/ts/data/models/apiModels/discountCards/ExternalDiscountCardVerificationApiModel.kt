/*
 * Nullable pair of sequence and revision numbers for one verified card.
 */
package at.talrerix.ts.data.models.apiModels.discountCards

data class ExternalDiscountCardVerificationApiModel(
    val sequenceNumber: Int? = null,
    val revisionNumber: Int? = null
)
