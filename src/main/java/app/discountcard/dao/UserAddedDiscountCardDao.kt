/*
 * Stores the cards the user added in the UserAddedDiscountCard table. insert replaces a row with
 * the same key, so saving an edited card goes through it as well, and there is no separate update.
 */
package app.discountcard.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import at.talrerix.ts.data.local.entities.discountCard.UserAddedDiscountCardEntity
import kotlinx.coroutines.flow.Flow

@Dao
interface UserAddedDiscountCardDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insert(discountCard: UserAddedDiscountCardEntity)

    @Query("SELECT * FROM UserAddedDiscountCard where id IS :id")
    suspend fun getById(id: Int): UserAddedDiscountCardEntity

    @Query("SELECT * FROM UserAddedDiscountCard")
    suspend fun getAll(): List<UserAddedDiscountCardEntity>

    @Query("DELETE FROM UserAddedDiscountCard")
    suspend fun deleteAll()

    @Query("DELETE FROM UserAddedDiscountCard WHERE id LIKE :id")
    suspend fun deleteById(id: String)

    /**
     * Unlike getAll, this emits the full list again after every change to the table.
     */
    @Query("SELECT * FROM UserAddedDiscountCard")
    fun observeAll(): Flow<List<UserAddedDiscountCardEntity>>
}
