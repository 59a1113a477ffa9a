/*
 * Cart-add payload: an infocard id plus optional connection and passengers.
 */
package at.talrerix.ts.data.models.web

import at.talrerix.ts.data.models.infocards.Passenger

data class AddToShoppingCartWebData(
    private val infocardId: String,
    private val connectionId: String?,
    private val passengers: List<Passenger>?
)
