/*
 * Converts a List<OrderItemTicketData> to a JSON array for a Room column and back; an empty list
 * round-trips as "[]", while null stays SQL NULL.
 */
package at.talrerix.ts.data.local.converter

import androidx.room.TypeConverter
import app.core.GsonHolder
import at.talrerix.ts.data.models.apiModels.orderitem.OrderItemTicketData
import com.google.gson.reflect.TypeToken

class OrderItemTicketDataListConverter {
    private val gson = GsonHolder.gson

    @TypeConverter
    fun fromOrderItemTicketDataList(orderItemTicketData: List<OrderItemTicketData>?): String? {
        return orderItemTicketData?.let { gson.toJson(orderItemTicketData) }
    }

    @TypeConverter
    fun toOrderItemTicketDataList(source: String?): List<OrderItemTicketData>? {
        return source?.let { gson.fromJson(source, OrderItemTicketDataListType().type) }
    }

    /**
     * Holds the generic list type for Gson; the trailing ? does not change the runtime type.
     */
    class OrderItemTicketDataListType : TypeToken<List<OrderItemTicketData>?>() {
    }
}
