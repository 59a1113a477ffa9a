package widgetprovider

import at.talrerix.ts.data.models.infocards.TicketInfoCardDisplayModel
import at.talrerix.ts.features.widget.ticket.InfocardWidgetProviderBase

/**
 * Base of the small ticket widget, which has room for one delay only: the arrival's while the
 * journey is under way, the departure's before it starts, on the journey's day.
 */
abstract class InfocardWidgetProviderSmallBase : InfocardWidgetProviderBase() {

    fun shouldShowDelay(infocard: TicketInfoCardDisplayModel): Boolean = infocard.departsOnServerDay()

    /** Under way: the journey has departed, so its arrival delay counts. */
    fun isDepartureInfo(infocard: TicketInfoCardDisplayModel): Boolean = infocard.isInTransit()

    /** Not yet departed: the departure delay counts. */
    fun isArrivalInfo(infocard: TicketInfoCardDisplayModel): Boolean = infocard.departsAfterNow()
}
