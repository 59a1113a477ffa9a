/*
 * Maps the JSON keys discountCard and metadata through Gson to an image string and its
 * DiscountCardImageMetadata.
 */
package at.talrerix.ts.data.models.discountCards

import com.google.gson.annotations.SerializedName

data class DiscountCardImageResponse(
    @SerializedName("discountCard") var discountCardImage: String? = null,
    @SerializedName("metadata") var metadata: DiscountCardImageMetadata? = null,
)
