/*
 * Stores a List<Passenger> as JSON text in Room and parses it back through GsonHolder.gson,
 * passing null through.
 */
package at.talrerix.ts.data.local.converter

import androidx.room.TypeConverter
import app.core.GsonHolder
import at.talrerix.ts.data.models.infocards.Passenger
import com.google.gson.reflect.TypeToken

internal class PassengerListConverter {
    private val gson = GsonHolder.gson

    @TypeConverter
    fun fromPassengerList(passengers: List<Passenger>?): String? {
        return passengers?.let { gson.toJson(passengers) }
    }

    @TypeConverter
    fun toPassengerList(source: String?): List<Passenger>? {
        return source?.let { gson.fromJson(source, PassengerListType().type) }
    }

    /**
     * Tells Gson that the list elements are Passenger, which erasure would otherwise hide.
     */
    class PassengerListType : TypeToken<List<Passenger>>() {

    }
}
