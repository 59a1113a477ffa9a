package at.talrerix.ts.data.local.entities.discountCard

import z7.c_2

/**
 * Renaming a constant does not change its annotation string.
 */
enum class CardNavigation {
    @c_2("discountCard") DISCOUNT_CARD,
    @c_2("nativeTSDiscountCard") NATIVE_DISCOUNT_CARD
}
