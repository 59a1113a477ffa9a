/*
 * Holds a multiplier ticket's punch time and end of validity; either may be null.
 */
package at.talrerix.ts.data.models.apiModels.infocard

import java.time.LocalDateTime

import com.google.gson.annotations.SerializedName

data class MultiplierTicketInfo(
    @field:SerializedName("punchedAt")
    val punchedAt: LocalDateTime?,
    @field:SerializedName("validTo")
    val validTo: LocalDateTime?
)
