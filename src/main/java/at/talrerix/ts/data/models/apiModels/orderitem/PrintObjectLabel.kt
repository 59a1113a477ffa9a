/*
 * Ticket print labels; Gson reads and writes each constant by its SerializedName string rather
 * than its Kotlin name.
 */
package at.talrerix.ts.data.models.apiModels.orderitem

import com.google.gson.annotations.SerializedName

enum class PrintObjectLabel {
    @SerializedName("FAHRSCHEIN")
    TICKET,

    @SerializedName("RESERVIERUNG")
    RESERVATION,

    @SerializedName("FAHRSCHEIN + RESERVIERUNG")
    INTEGRATED_RESERVATION
}
