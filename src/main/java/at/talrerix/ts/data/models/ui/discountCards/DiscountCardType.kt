/*
 * Lists the discount card kinds a display model can carry, including UNDEFINED.
 */
package at.talrerix.ts.data.models.ui.discountCards

enum class DiscountCardType {
    VORTEILSCARD,
    KLIMATICKET,
    JUBELPACKERL,
    KLIMATICKET_VORTEILSABO,
    UNDEFINED,
}
