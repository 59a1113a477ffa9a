/*
 * Stores a List<ProductType> as a JSON array for Room and restores it on read, with null mapping
 * to null.
 */
package at.talrerix.ts.data.local.converter

import androidx.room.TypeConverter
import app.core.GsonHolder
import at.talrerix.ts.data.local.entities.discountCard.ProductType
import com.google.gson.reflect.TypeToken

class ProductTypeListConverter {
    private val gson = GsonHolder.gson

    @TypeConverter
    fun fromProductTypeList(productTypes: List<ProductType>?): String? {
        return productTypes?.let { gson.toJson(productTypes) }
    }

    @TypeConverter
    fun toProductTypeList(source: String?): List<ProductType>? {
        return source?.let { gson.fromJson(source, ProductTypeListType().type) }
    }

    /**
     * Has the same type as ProductTypeListTypeToken; either one gives Gson the ProductType element
     * type.
     */
    class ProductTypeListType : TypeToken<List<ProductType>>() {

    }

}
