/*
 * Keeps a List<InfoCardOffer> in one Room text column as a JSON array and rebuilds it on read; a
 * null list is stored as SQL NULL.
 */
package at.talrerix.ts.data.local.converter

import androidx.room.TypeConverter
import app.core.GsonHolder
import at.talrerix.ts.data.local.entities.InfoCardOffer
import com.google.gson.reflect.TypeToken

internal class InfoCardOfferListConverter {
    private val gson = GsonHolder.gson

    @TypeConverter
    fun fromInfoCardOfferList(infocardOffers: List<InfoCardOffer>?): String? {
        return infocardOffers?.let { gson.toJson(infocardOffers) }
    }

    @TypeConverter
    fun toInfoCardOfferList(source: String?): List<InfoCardOffer>? {
        return source?.let { gson.fromJson(source, InfoCardOfferListType().type) }
    }

    /**
     * Gives Gson the InfoCardOffer element type, which erasure would otherwise drop.
     */
    class InfoCardOfferListType : TypeToken<List<InfoCardOffer>>() {

    }
}
