/*
 * Defines the ticket info card data contract. insert, insertOrUpdate and insertAll have default
 * bodies that build an upsert from insertReturningId and update, and every other member is left to
 * an implementing class.
 */
package app.discountcard.dao

import at.talrerix.ts.data.local.entities.TicketInfoCardEntity
import java.time.LocalDateTime
import kotlinx.coroutines.flow.Flow

interface TicketInfoCardDao {

    suspend fun insert(ticketInfoCardEntity: TicketInfoCardEntity) = insertOrUpdate(ticketInfoCardEntity)

    /**
     * Tries the insert first and only falls back to update on a -1 result, so a new card costs one
     * write and an existing card costs a failed insert plus an update.
     */
    suspend fun insertOrUpdate(ticketInfoCardEntity: TicketInfoCardEntity) {
        val result = insertReturningId(ticketInfoCardEntity)
        if (result == -1L) update(ticketInfoCardEntity) // -1: the row was not inserted because it already exists
    }

    /**
     * Must return -1 when the row is not inserted, since insertOrUpdate uses that value to choose
     * the update path.
     */
    suspend fun insertReturningId(ticketInfoCardEntity: TicketInfoCardEntity): Long

    suspend fun insertAll(ticketInfoCardEntity: List<TicketInfoCardEntity>) {
        // Upserts the entities one at a time in list order, so an entity that collides with an
        // earlier one goes through update and its values are the ones left.
        ticketInfoCardEntity.forEach { insertOrUpdate(it) }
    }

    suspend fun update(ticketInfoCardEntity: TicketInfoCardEntity)

    suspend fun updateAll(ticketInfoCardEntity: List<TicketInfoCardEntity>)

    fun observeAll(readSize: Int): Flow<List<TicketInfoCardEntity>>

    fun observeLatest(readSize: Int): Flow<List<TicketInfoCardEntity>>

    fun observeById(id: String): Flow<TicketInfoCardEntity?>

    suspend fun getById(id: String): TicketInfoCardEntity?

    suspend fun findById(id: String): TicketInfoCardEntity?

    suspend fun getPageOrdered(
        start: Int,
        size: Int
    ): List<TicketInfoCardEntity>

    suspend fun getExpiredBefore(dateTime: LocalDateTime): List<TicketInfoCardEntity>

    suspend fun getPage(
        start: Int,
        size: Int
    ): List<TicketInfoCardEntity>

    suspend fun existsById(id: String): Boolean

    suspend fun getByIds(ids: List<String>): List<TicketInfoCardEntity>

    suspend fun countByJourneyState(isPastJourney: Boolean): Int

    suspend fun deleteById(id: String)

    suspend fun deleteAll()
}
