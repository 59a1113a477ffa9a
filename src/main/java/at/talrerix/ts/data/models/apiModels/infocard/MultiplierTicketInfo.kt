package at.talrerix.ts.data.models.apiModels.infocard

import java.time.LocalDateTime

import z7.c_2

/**
 * Both times are nullable and carry no zone or offset.
 */
data class MultiplierTicketInfo(
    @field:c_2("punchedAt")
    val punchedAt: LocalDateTime?,
    @field:c_2("validTo")
    val validTo: LocalDateTime?
)
