/*
 * Serializes InsuranceData to JSON for a Room column and deserializes it on read with the same
 * Gson; a stored string that is not valid JSON makes Gson throw.
 */
package at.talrerix.ts.data.local.converter

import androidx.room.TypeConverter
import app.core.GsonHolder
import at.talrerix.ts.data.models.apiModels.orderitem.InsuranceData

class InsuranceDataConverter {
    private val gson = GsonHolder.gson
    @TypeConverter
    fun fromInsuranceData(insuranceData: InsuranceData?): String? {
        return insuranceData?.let { gson.toJson(insuranceData) }
    }

    @TypeConverter
    fun toInsuranceData(source: String?): InsuranceData? {
        return source?.let { gson.fromJson(source, InsuranceData::class.java) }
    }
}
