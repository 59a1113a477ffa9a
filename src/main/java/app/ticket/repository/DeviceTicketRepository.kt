package app.ticket.repository

import at.talrerix.ts.data.local.entities.OrderItemEntity
import at.talrerix.ts.data.models.ui.deviceTicket.GeneralDeviceTicket
import kotlinx.coroutines.flow.Flow
import kotlin.time.Duration

/**
 * The device tickets of the user's order parts: fetched from the backend for this device, kept in
 * the database with their images as files, and shown with their order items.
 */
interface DeviceTicketRepository {
    /** How long a payment date stays shown on a ticket. */
    val validityDuration: Duration

    suspend fun getLocalTicket(id: String): OrderItemEntity?

    suspend fun isFraudSuspected(orderPartId: String): Boolean

    fun observeEntity(id: String): Flow<OrderItemEntity>

    suspend fun syncDeviceTicket(id: String)

    suspend fun downloadTicket(id: String, fetchInfocard: Boolean)

    suspend fun syncDeviceTickets(id: String)

    suspend fun removePastTickets()

    suspend fun isValidated(orderPartId: String): Boolean

    suspend fun loadDeviceTickets(id: String)

    fun observeDeviceTickets(id: String): Flow<GeneralDeviceTicket?>

    suspend fun cancelSubscription(orderPartId: String)

    suspend fun registerPunch(infocardId: String)

    suspend fun savePunch(infocardId: String)

    suspend fun disableUndo(orderPartId: String)

    suspend fun needsServerSync(orderPartId: String): Boolean

    suspend fun clear()
}
