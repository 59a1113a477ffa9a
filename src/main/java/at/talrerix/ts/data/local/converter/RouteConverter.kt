/*
 * Stores a Route as JSON in a Room text column and parses it back with the same Gson, passing null
 * through unchanged.
 */
package at.talrerix.ts.data.local.converter

import androidx.room.TypeConverter
import app.core.GsonHolder
import at.talrerix.ts.data.models.apiModels.infocard.Route

class RouteConverter {
    private val gson = GsonHolder.gson

    @TypeConverter
    fun fromRoute(route: Route?): String? {
        return route?.let { gson.toJson(route) }
    }

    @TypeConverter
    fun toRoute(source: String?): Route? {
        return source?.let { gson.fromJson(source, Route::class.java) }
    }

}
