/*
 * Extension helpers for TicketInfoCardEntity: an id lookup across a list and a comparison of
 * selected ticket fields.
 */
package at.talrerix.ts.data.local.entities

/**
 * Returns false for an empty list and stops at the first matching id.
 */
fun List<TicketInfoCardEntity>.containsCardId(infocardId: String): Boolean {
    return any { it.id == infocardId }
}

/**
 * Compares the ticket data properties of two TicketInfoCard's
 */
fun TicketInfoCardEntity.hasSameTicketData(ticketInfoCard: TicketInfoCardEntity): Boolean {
    // Only the listed fields are compared, so two entities that differ only elsewhere still count
    // as the same. Lists and nested objects are compared with ==.
    return (
        (isInsured == ticketInfoCard.isInsured) &&
            (deviceId == ticketInfoCard.deviceId) && (id == ticketInfoCard.id) &&
            (state == ticketInfoCard.state) &&
            (acquisitionInfo == ticketInfoCard.acquisitionInfo) &&
            (datetimeValidFrom == ticketInfoCard.datetimeValidFrom) &&
            (datetimeValidTo == ticketInfoCard.datetimeValidTo) &&
            (orderItemType == ticketInfoCard.orderItemType) &&
            (passengers == ticketInfoCard.passengers) &&
            (productDescriptions == ticketInfoCard.productDescriptions) &&
            (connection == ticketInfoCard.connection) &&
            (sortDate == ticketInfoCard.sortDate) &&
            (timetableWarning == ticketInfoCard.timetableWarning)
        )
}
