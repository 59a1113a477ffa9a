/*
 * Holds a nullable list of discount card models; the list itself may be null.
 */
package at.talrerix.ts.data.models.apiModels.discountCards

data class PersonCardsResponse(
    val cards: List<DiscountCardApiModel>?
)
