/*
 * Lists card navigation targets; Gson maps each constant from its JSON string.
 */
package at.talrerix.ts.data.local.entities.discountCard

import com.google.gson.annotations.SerializedName

enum class CardNavigation {
    @SerializedName("discountCard") DISCOUNT_CARD,
    @SerializedName("nativeTSDiscountCard") NATIVE_DISCOUNT_CARD
}
