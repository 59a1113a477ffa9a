/*
 * Stores a ConnectionFilter in a Room text column as JSON via GsonHolder.gson and parses it back;
 * a null filter is kept as SQL NULL rather than a JSON "null".
 */
package at.talrerix.ts.data.local.converter

import androidx.room.TypeConverter
import app.core.GsonHolder
import at.talrerix.ts.data.models.hafas.ConnectionFilter

internal class ConnectionFilterConverter {

    private val gson = GsonHolder.gson

    @TypeConverter
    fun fromConnectionFilter(connectionFilter: ConnectionFilter?): String? {
        return connectionFilter?.let { gson.toJson(connectionFilter) }
    }

    @TypeConverter
    fun toConnectionFilter(source: String?): ConnectionFilter? {
        return source?.let { gson.fromJson(source, ConnectionFilter::class.java) }
    }
}
