/*
 * Request body carrying only the id of the order it concerns.
 */
package at.talrerix.ts.data.models.apiModels.deviceTicket

data class DisableUndoRequest(
    val orderId: String
)
