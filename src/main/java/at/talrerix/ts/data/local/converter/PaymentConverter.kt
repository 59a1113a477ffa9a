/*
 * Keeps a Payment as a JSON string in a Room column and rebuilds it on read; null is stored as SQL
 * NULL.
 */
package at.talrerix.ts.data.local.converter

import androidx.room.TypeConverter
import app.core.GsonHolder
import at.talrerix.ts.data.models.apiModels.orderitem.Payment

class PaymentConverter {
    private val gson = GsonHolder.gson

    @TypeConverter
    fun fromPayment(payment: Payment?): String? {
        return payment?.let { gson.toJson(payment) }
    }

    @TypeConverter
    fun toPayment(source: String?): Payment? {
        return source?.let { gson.fromJson(source, Payment::class.java) }
    }
}
