/*
 * Lets Room store either a single Connection or a List<Connection> as JSON text; both readers take
 * a String, so Room chooses between them by their declared return type.
 */
package at.talrerix.ts.data.local.converter

import androidx.room.TypeConverter
import app.core.GsonHolder
import at.talrerix.ts.data.models.hafas.Connection
import com.google.gson.reflect.TypeToken

class ConnectionConverter {
    private val gson = GsonHolder.gson

    @TypeConverter
    fun fromConnection(connection: Connection?): String? {
        return connection?.let { gson.toJson(connection) }
    }

    @TypeConverter
    fun fromConnectionList(connections: List<Connection>?): String? {
        return connections?.let { gson.toJson(connections) }
    }

    @TypeConverter
    fun toConnectionList(source: String?): List<Connection>? {
        return source?.let { gson.fromJson(source, ConnectionListType().type) }
    }

    @TypeConverter
    fun toConnection(source: String?): Connection? {
        return source?.let { gson.fromJson(source, Connection::class.java) }
    }

    /**
     * Carries the List<Connection> element type to Gson, which a List class object alone would
     * lose to erasure.
     */
    class ConnectionListType : TypeToken<List<Connection>>() {

    }
}
