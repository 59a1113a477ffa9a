/*
 * Wraps the infocard list, which Gson reads from the JSON key t1Infocards.
 */
package at.talrerix.ts.data.models.infocards

import com.google.gson.annotations.SerializedName

data class OverviewInfocards(
    @SerializedName("t1Infocards")
    val infoCards: List<OverviewInfocard>? = null,
)
