package at.talrerix.ts.data.models.infocards

/**
 * One item of a ticket card: its subscription, when the ticket is one, and the lock that keeps it
 * from use.
 */
data class CardItem(
    val subscription: Subscription? = null,
    val lock: Lock? = null
)
