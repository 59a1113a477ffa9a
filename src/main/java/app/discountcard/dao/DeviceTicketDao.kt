/*
 * Stores device tickets in Room's device_tickets table, keyed by order part, with one-off reads,
 * an existence check, a live stream ordered by id, and deletes. insertWithClear runs the delete
 * and the bulk insert inside one transaction, so a failure rolls back the deletion and observers
 * of observeByOrderPartId are notified only with the finished replacement.
 */
package app.discountcard.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction
import at.talrerix.ts.data.models.deviceTicket.DeviceTicketEntity
import kotlinx.coroutines.flow.Flow

@Dao
interface DeviceTicketDao {
    /**
     * Rows that conflict on a unique key are skipped silently rather than replacing the stored
     * ticket.
     */
    @Insert(onConflict = OnConflictStrategy.IGNORE)
    suspend fun insertAll(deviceTicketEntities: List<DeviceTicketEntity>)

    @Query("SELECT * FROM `device_tickets` WHERE orderPartId = :orderPartId")
    suspend fun getByOrderPartId(orderPartId: String): List<DeviceTicketEntity>

    @Insert(onConflict = OnConflictStrategy.IGNORE)
    suspend fun insert(deviceTicketEntity: DeviceTicketEntity)

    @Query("SELECT EXISTS(SELECT 1 FROM `device_tickets` WHERE orderPartId = :orderPartId)")
    suspend fun hasTickets(orderPartId: String): Boolean

    @Query("SELECT * FROM `device_tickets` WHERE orderPartId = :orderPartId ORDER BY id")
    fun observeByOrderPartId(orderPartId: String): Flow<List<DeviceTicketEntity>>

    @Query("DELETE FROM `device_tickets` WHERE orderPartId = :orderPartId")
    suspend fun deleteByOrderPartId(orderPartId: String)

    @Transaction
    suspend fun insertWithClear(orderPartId: String, deviceTicketEntities: List<DeviceTicketEntity>) {
        deleteByOrderPartId(orderPartId)
        insertAll(deviceTicketEntities)
    }
}
