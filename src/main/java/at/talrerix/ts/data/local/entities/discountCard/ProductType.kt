package at.talrerix.ts.data.local.entities.discountCard

import z7.c_2

enum class ProductType {
    @c_2("klimaticket")
    KLIMATICKET,
    @c_2("vorteilscard")
    VORTEILSCARD,
    @c_2("klimaticket_ooevv")
    KLIMATICKET_OOEVV;

    /**
     * True for both Klimaticket constants; false only for VORTEILSCARD.
     */
    val isKlimaticket: Boolean get() = this in arrayOf(KLIMATICKET, KLIMATICKET_OOEVV)
}
