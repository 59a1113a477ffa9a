/*
 * Reads, updates and deletes rows in the order_items table by item id, and lists all items
 * belonging to one order.
 */
package app.discountcard.dao

import androidx.room.Dao
import androidx.room.Query
import androidx.room.Update
import at.talrerix.ts.data.local.entities.OrderItemEntity
import kotlinx.coroutines.flow.Flow

@Dao
interface OrderItemDao {
    @Query("DELETE FROM order_items WHERE id = :id")
    suspend fun deleteById(id: String)

    /**
     * Emits null while no row has this id, including after deleteById removes it.
     */
    @Query("SELECT * FROM order_items WHERE id = :id")
    fun observeById(id: String): Flow<OrderItemEntity?>

    @Update
    suspend fun update(orderItemEntity: OrderItemEntity)

    @Query("SELECT * FROM order_items WHERE orderId = :orderId")
    suspend fun getByOrderId(orderId: String): List<OrderItemEntity>

    @Query("SELECT * FROM order_items WHERE id = :id")
    suspend fun getById(id: String): OrderItemEntity?
}
