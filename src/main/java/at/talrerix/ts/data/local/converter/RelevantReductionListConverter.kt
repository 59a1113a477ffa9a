/*
 * Converts a List<RelevantReduction> to one JSON text column for Room and back; a null list stays
 * SQL NULL, and an empty one comes back empty.
 */
package at.talrerix.ts.data.local.converter

import androidx.room.TypeConverter
import app.core.GsonHolder
import at.talrerix.ts.data.local.entities.RelevantReduction
import com.google.gson.reflect.TypeToken

class RelevantReductionListConverter {
    private val gson = GsonHolder.gson

    @TypeConverter
    fun fromRelevantReductionList(relevantReductions: List<RelevantReduction>?): String? {
        return relevantReductions?.let { gson.toJson(relevantReductions) }
    }

    @TypeConverter
    fun toRelevantReductionList(source: String?): List<RelevantReduction>? {
        return source?.let { gson.fromJson(source, RelevantReductionListType().type) }
    }

    /**
     * Supplies List<RelevantReduction> to Gson, because a class object cannot carry the element
     * type.
     */
    class RelevantReductionListType : TypeToken<List<RelevantReduction>>() {

    }

}
