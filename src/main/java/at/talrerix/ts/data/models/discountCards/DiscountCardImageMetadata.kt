/*
 * Extra data for a discount card image, holding one optional text2speech string.
 */
package at.talrerix.ts.data.models.discountCards

data class DiscountCardImageMetadata(
    var text2speech: String? = null,
)
