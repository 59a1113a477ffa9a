/*
 * Maps a List<ProductDescription> to JSON text for Room and back via GsonHolder.gson; null in
 * gives null out, and malformed JSON makes Gson throw on read.
 */
package at.talrerix.ts.data.local.converter

import androidx.room.TypeConverter
import app.core.GsonHolder
import at.talrerix.ts.data.models.apiModels.infocard.ProductDescription
import com.google.gson.reflect.TypeToken

internal class ProductDescriptionListConverter {
    private val gson = GsonHolder.gson

    @TypeConverter
    fun fromProductDescriptionList(productDescriptions: List<ProductDescription>?): String? {
        return productDescriptions?.let { gson.toJson(productDescriptions) }
    }

    @TypeConverter
    fun toProductDescriptionList(source: String?): List<ProductDescription>? {
        return source?.let { gson.fromJson(source, ProductDescriptionListType().type) }
    }

    /**
     * Preserves the element type for deserialization, so that Gson builds ProductDescription
     * objects.
     */
    class ProductDescriptionListType() : TypeToken<List<ProductDescription>>() {
    }
}
