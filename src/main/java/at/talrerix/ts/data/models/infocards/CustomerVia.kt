package at.talrerix.ts.data.models.infocards

/**
 * A station the customer chose to travel via.
 */
data class CustomerVia(
    val number: Int?,
    val name: String?
)
