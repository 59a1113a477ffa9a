/*
 * Lists the travel action kinds. Gson reads and writes each constant by its lowercase
 * SerializedName string, not by the constant name.
 */
package at.talrerix.ts.data.models.apiModels.travelAction

import com.google.gson.annotations.SerializedName

enum class TravelActionType {
    @SerializedName("timetable")
    TIMETABLE,

    @SerializedName("seasonticket")
    SEASON_TICKET,

    @SerializedName("shopentry")
    SHOP_ENTRY,

    @SerializedName("reservation_only")
    RESERVATION_ONLY
}
