/*
 * Pairs a numeric id with an order part id and holds data only.
 */
package at.talrerix.ts.data.models.deviceTicket

data class DisabledUndo(
    val id: Int,
    val orderPartId: String
)
