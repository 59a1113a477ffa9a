package cards

import at.talrerix.ts.data.models.apiModels.infocard.OrderItemType
import at.talrerix.ts.data.models.infocards.TicketInfoCardDisplayModel

/** The card after the first tickets of the home that stands for the others (order type MORE). */
fun createMoreCard() = TicketInfoCardDisplayModel(
    id = OrderItemType.MORE.name,
    validityInfo = null,
    passengers = emptyList(),
    connection = null,
    state = null,
    acquisitionInfo = null,
    orderItemType = OrderItemType.MORE,
    datetimeValidFrom = null,
    datetimeValidTo = null,
    validTo = null,
    deviceId = null,
    route = null,
    productDescriptions = emptyList(),
    isInsured = false,
    isPastJourney = false,
    relevantReductions = emptyList(),
    isAnonymous = false,
    reducedScope = emptyList(),
    timetableWarning = null,
    multiplierInfo = null,
    entrypoint = null,
    cardItems = emptyList(),
    systemTime = 0,
    validatedWithDevice = false,
)
