package at.talrerix.ts.data.models.apiModels.discountCards

import com.google.gson.annotations.SerializedName

/**
 * OEBB and OOEVV carry SerializedName values that differ from their constant names, so renaming those
 * constants leaves the values unchanged.
 */
enum class OwnerIdentification {
    @SerializedName("ÖBB") OEBB,
    BMK,
    VTG,
    IVB,
    @SerializedName("OÖVV") OOEVV,
    UNSPECIFIED
}
