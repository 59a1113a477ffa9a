/*
 * Holds one infocard's id and type, both nullable, read by Gson under matching keys.
 */
package at.talrerix.ts.data.models.infocards

import com.google.gson.annotations.SerializedName

class OverviewInfocard (
    @SerializedName("infocardId")
    val infocardId: String? = null,
    @SerializedName("type")
    val type: String? = null
)
