/*
 * Stores a DiscountCardPerson as JSON for Room and reads it back, fetching GsonHolder.gson on each
 * call instead of keeping it in a field; null stays null.
 */
package at.talrerix.ts.data.local.converter

import androidx.room.TypeConverter
import app.core.GsonHolder
import at.talrerix.ts.data.local.entities.discountCard.DiscountCardPerson

internal class DiscountCardPersonConverter {

    @TypeConverter
    fun fromDiscountCardPerson(person: DiscountCardPerson?): String? {
        return person?.let { GsonHolder.gson.toJson(person) }
    }

    @TypeConverter
    fun toDiscountCardPerson(jsonString: String?): DiscountCardPerson? {
        return jsonString?.let {
            GsonHolder.gson.fromJson(jsonString, DiscountCardPerson::class.java)
        }
    }
}
