/*
 * Maps a List<CustomerVia> to a JSON string for Room and back, passing null through untouched in
 * both directions.
 */
package at.talrerix.ts.data.local.converter

import androidx.room.TypeConverter
import app.core.GsonHolder
import at.talrerix.ts.data.models.infocards.CustomerVia
import com.google.gson.reflect.TypeToken

class CustomerViaListConverter {
    private val gson = GsonHolder.gson

    @TypeConverter
    fun fromCustomerViaList(customerVias: List<CustomerVia>?): String? {
        return customerVias?.let { gson.toJson(customerVias) }
    }

    @TypeConverter
    fun toCustomerViaList(source: String?): List<CustomerVia>? {
        return source?.let { gson.fromJson(source, CustomerViaListType().type) }
    }

    /**
     * Captures List<CustomerVia> so that Gson builds CustomerVia elements instead of generic maps.
     */
    class CustomerViaListType : TypeToken<List<CustomerVia>>() {

    }
}
