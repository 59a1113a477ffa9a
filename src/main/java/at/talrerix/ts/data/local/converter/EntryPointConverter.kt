/*
 * Stores an EntryPoint as a JSON text column for Room and parses it back, with null mapping to
 * null.
 */
package at.talrerix.ts.data.local.converter

import androidx.room.TypeConverter
import app.core.GsonHolder
import at.talrerix.ts.data.models.apiModels.EntryPoint
import com.google.gson.reflect.TypeToken

internal class EntryPointConverter {
    private val gson = GsonHolder.gson

    @TypeConverter
    fun fromEntryPoint(entrypoint: EntryPoint?): String? {
        return entrypoint?.let { gson.toJson(entrypoint) }
    }

    @TypeConverter
    fun toEntryPoint(source: String?): EntryPoint? {
        return source?.let { gson.fromJson(source, EntryPointType().type) }
    }

    /**
     * EntryPoint has no type arguments, so this token yields the same type as
     * EntryPoint::class.java.
     */
    class EntryPointType() : TypeToken<EntryPoint>() {
    }
}
