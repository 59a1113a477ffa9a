/*
 * Persists a List<DiscountCardLink> as JSON text for Room and restores it with the same Gson
 * instance; null in gives null out.
 */
package at.talrerix.ts.data.local.converter

import androidx.room.TypeConverter
import app.core.GsonHolder
import at.talrerix.ts.data.models.apiModels.orderitem.DiscountCardLink
import com.google.gson.reflect.TypeToken

internal class DiscountCardLinkListConverter {
    private val gson = GsonHolder.gson

    @TypeConverter
    fun fromDiscountCardLinkList(discountCardLinks: List<DiscountCardLink>?): String? {
        return discountCardLinks?.let { gson.toJson(discountCardLinks) }
    }

    @TypeConverter
    fun toDiscountCardLinkList(source: String?): List<DiscountCardLink>? {
        return source?.let { gson.fromJson(source, DiscountCardLinkListType().type) }
    }

    /**
     * Supplies the full generic type List<DiscountCardLink>, which is needed because the element
     * type is erased at runtime.
     */
    class DiscountCardLinkListType : TypeToken<List<DiscountCardLink>>() {
    }


}
