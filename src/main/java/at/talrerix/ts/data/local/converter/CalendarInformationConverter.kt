/*
 * Stores a CalendarInformation as a JSON string column for Room and rebuilds it on read, using
 * GsonHolder.gson for both steps so the two directions share one configuration.
 */
package at.talrerix.ts.data.local.converter

import androidx.room.TypeConverter
import app.core.GsonHolder
import at.talrerix.ts.data.models.apiModels.orderitem.CalendarInformation

class CalendarInformationConverter {
    private val gson = GsonHolder.gson

    @TypeConverter
    fun fromCalendarInformation(calendarInformation: CalendarInformation?): String? {
        return calendarInformation?.let { gson.toJson(calendarInformation) }
    }

    @TypeConverter
    fun toCalendarInformation(source: String?): CalendarInformation? {
        return source?.let { gson.fromJson(source, CalendarInformation::class.java) }
    }
}
