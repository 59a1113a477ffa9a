package at.talrerix.ts.data.local.converter

import androidx.room.TypeConverter
import app.core.GsonHolder
import at.talrerix.ts.data.models.infocards.ValidityInfo

/**
 * A null ValidityInfo is stored as SQL NULL and read back as null, like the other JSON columns.
 */
class ValidityInfoConverter {
    private val gson = GsonHolder.gson

    @TypeConverter
    fun toValidityInfo(source: String?): ValidityInfo? {
        return source?.let { gson.fromJson(it, ValidityInfo::class.java) }
    }

    @TypeConverter
    fun fromValidityInfo(validityInfo: ValidityInfo?): String? {
        return validityInfo?.let { gson.toJson(it) }
    }
}
