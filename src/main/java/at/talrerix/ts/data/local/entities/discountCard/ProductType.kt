/*
 * Lists card product types, each read from its JSON name by Gson.
 */
package at.talrerix.ts.data.local.entities.discountCard

import com.google.gson.annotations.SerializedName

enum class ProductType {
    @SerializedName("klimaticket")
    KLIMATICKET,
    @SerializedName("vorteilscard")
    VORTEILSCARD,
    @SerializedName("klimaticket_ooevv")
    KLIMATICKET_OOEVV;

    /**
     * True for both Klimaticket variants, false for VORTEILSCARD.
     */
    val isKlimaticket: Boolean get() = this in arrayOf(KLIMATICKET, KLIMATICKET_OOEVV)
}
