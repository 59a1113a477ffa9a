package at.talrerix.ts.data.local.converter

import androidx.room.TypeConverter
import app.core.GsonHolder
import at.talrerix.ts.data.models.infocards.ValidityInfo

/**
 * Both methods are non-null, so this pair only suits ValidityInfo columns declared non-null.
 */
class ValidityInfoConverter {
    private val gson = GsonHolder.gson

    @TypeConverter
    fun toValidityInfo(source: String): ValidityInfo {
        return gson.fromJson(source, ValidityInfo::class.java)
    }

    @TypeConverter
    fun fromValidityInfo(validityInfo: ValidityInfo): String {
        return gson.toJson(validityInfo)
    }
}
