/*
 * Wraps a nullable list of DiscountCardDto entries, null unless one is supplied.
 */
package at.talrerix.ts.data.models.discountCards

data class PersonCardsResponse(
    var cards: List<DiscountCardDto>? = null,
)
