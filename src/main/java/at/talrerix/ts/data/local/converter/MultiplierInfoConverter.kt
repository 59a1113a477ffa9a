/*
 * Saves a MultiplierInfo as JSON text for Room and restores it on read; null stays null in both
 * directions.
 */
package at.talrerix.ts.data.local.converter

import androidx.room.TypeConverter
import app.core.GsonHolder
import at.talrerix.ts.data.models.apiModels.infocard.MultiplierInfo
import com.google.gson.reflect.TypeToken

internal class MultiplierInfoConverter {
    private val gson = GsonHolder.gson

    @TypeConverter
    fun fromMultiplierInfo(multiplierInfo: MultiplierInfo?): String? {
        return multiplierInfo?.let { gson.toJson(multiplierInfo) }
    }

    @TypeConverter
    fun toMultiplierInfo(source: String?): MultiplierInfo? {
        return source?.let { gson.fromJson(source, MultiplierInfoType().type) }
    }

    /**
     * The nullable type argument adds nothing at runtime, because Java types carry no nullability;
     * the token resolves to MultiplierInfo.
     */
    class MultiplierInfoType() : TypeToken<MultiplierInfo?>() {
    }
}
