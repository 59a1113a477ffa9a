package at.talrerix.ts.data.models.apiModels.deviceTicket

/**
 * Ends the subscription of an order part: it stays active no longer.
 */
data class EndSubscriptionRequest(
    val active: Boolean = false
)
