/*
 * A station with all-nullable fields; Gson fills longtitude from the JSON key "longitude".
 */
package at.talrerix.ts.data.models.hafas

import com.google.gson.annotations.SerializedName

data class Station(
    val number: Int?,
    val name: String?,
    val latitude: Double?,
    @field:SerializedName("longitude") val longtitude: Double?
)
