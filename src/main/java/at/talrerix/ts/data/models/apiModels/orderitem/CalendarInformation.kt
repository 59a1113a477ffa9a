/*
 * Carries an optional calendar link and connection list for an order item.
 */
package at.talrerix.ts.data.models.apiModels.orderitem

import at.talrerix.ts.data.models.hafas.Connection

data class CalendarInformation(
    val link: String? = null,
    val connections: List<Connection>? = null,
)
