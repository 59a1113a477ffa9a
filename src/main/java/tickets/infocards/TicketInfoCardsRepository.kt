package tickets.infocards

import at.talrerix.ts.data.models.infocards.TicketInfoCardDisplayModel
import kotlinx.coroutines.flow.Flow

/**
 * The user's ticket infocards: fetched page by page from the backend, kept in the database with
 * their timetables, and linked to the ticket widgets.
 */
interface TicketInfoCardsRepository {
    /** The infocard the widget shows, as its id. */
    fun selectedTicketId(widgetId: Int): Flow<String?>

    suspend fun hasTicketInfoCards(infoCardId: String): Boolean

    suspend fun updatePunched(infoCardId: String, changeToPastJourney: Boolean, deleteInfocard: Boolean)

    suspend fun loadTimeTables(joruneyIds: List<String>)

    suspend fun loadJourneys(page: Int, pageSize: Int, isPastJourney: Boolean, fetchTimetables: Boolean)

    suspend fun removeWidgetCard(widgetId: Int)

    fun observeTicketInfoCards(limit: Int, isPastJourney: Boolean): Flow<List<TicketInfoCardDisplayModel>>

    suspend fun refreshWidget(widgetId: Int)

    suspend fun saveSelectedTicketId(widgetId: Int, infocardId: String)

    suspend fun updateSingleTicket(id: String)

    suspend fun countJourneys(isPastJourney: Boolean): Int

    suspend fun loadTicketInfoCards(infoCardId: String)

    suspend fun removeInfocardsAndDeviceTickets(orderId: String)

    /** Reloads infocard [id] from the backend: always when [forceUpdate], else only when it is not stored yet. */
    suspend fun updateInfocard(id: String, forceUpdate: Boolean)

    suspend fun loadInfoCard(widgetId: Int, fetchData: Boolean): TicketInfoCardDisplayModel?
}
