/*
 * Lets Room keep an AcquisitionInfo in one text column by writing it as JSON with GsonHolder.gson
 * and reading it back; null maps to null in both directions.
 */
package at.talrerix.ts.data.local.converter

import androidx.room.TypeConverter
import app.core.GsonHolder
import at.talrerix.ts.data.models.apiModels.infocard.AcquisitionInfo

internal class AcquisitionInfoConverter {
    private val gson = GsonHolder.gson

    @TypeConverter
    fun fromAcquisitionInfo(acquisitionInfo: AcquisitionInfo?): String? {
        return acquisitionInfo?.let { gson.toJson(acquisitionInfo) }
    }

    @TypeConverter
    fun toAcquisitionInfo(source: String?): AcquisitionInfo? {
        return source?.let { gson.fromJson(source, AcquisitionInfo::class.java) }
    }
}
