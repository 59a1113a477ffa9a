/*
 * Converts a List<CardItem> to a JSON text column for Room and back; null stays null, and an empty
 * list round-trips as "[]".
 */
package at.talrerix.ts.data.local.converter

import androidx.room.TypeConverter
import app.core.GsonHolder
import at.talrerix.ts.data.models.infocards.CardItem
import com.google.gson.reflect.TypeToken

class CardItemListConverter {
    private val gson = GsonHolder.gson

    @TypeConverter
    fun fromCardItemList(cardItems: List<CardItem>?): String? {
        return cardItems?.let { gson.toJson(cardItems) }
    }

    @TypeConverter
    fun toCardItemList(source: String?): List<CardItem>? {
        return source?.let { gson.fromJson(source, CardItemListType().type) }
    }

    /**
     * The subclass keeps CardItem as the element type, so Gson can rebuild items rather than
     * untyped maps.
     */
    class CardItemListType : TypeToken<List<CardItem>>() {

    }
}
