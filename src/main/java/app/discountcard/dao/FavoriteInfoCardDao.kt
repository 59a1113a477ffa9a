/*
 * Keeps the favourite info cards in the FavoriteInfoCard table and hands them out sorted by their
 * `order` column, as a Flow that emits again whenever the table changes. Both inserts skip a card
 * whose key is already stored, and insertOrUpdate and clearAllAndInsert combine them with update
 * and deleteAll inside a transaction.
 */
package app.discountcard.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction
import androidx.room.Update
import at.talrerix.ts.data.local.entities.FavoriteInfoCard
import kotlinx.coroutines.flow.Flow

@Dao
interface FavoriteInfoCardDao {
    @Insert(onConflict = OnConflictStrategy.IGNORE)
    suspend fun insert(favoriteInfoCard: FavoriteInfoCard): Long

    @Insert(onConflict = OnConflictStrategy.IGNORE)
    suspend fun insertAll(favoriteInfoCards: List<FavoriteInfoCard>): List<Long>

    @Update
    suspend fun update(favoriteInfoCard: FavoriteInfoCard)

    // insert yields -1 when the card is already stored, in which case it is updated instead
    @Transaction
    suspend fun insertOrUpdate(card: FavoriteInfoCard) {
        if (insert(card) == -1L) {
            update(card)
        }
    }

    @Query("SELECT * FROM FavoriteInfoCard ORDER BY `order`")
    fun getAll(): Flow<List<FavoriteInfoCard>>

    /**
     * This is one transaction, so if insertAll throws, the delete is rolled back. A card whose key
     * repeats within the list is skipped after its first occurrence.
     */
    @Transaction
    suspend fun clearAllAndInsert(favoriteInfoCards: List<FavoriteInfoCard>) {
        deleteAll()
        insertAll(favoriteInfoCards)
    }

    @Query("DELETE FROM FavoriteInfoCard WHERE id = :id")
    suspend fun deleteById(id: String)

    @Query("DELETE FROM FavoriteInfoCard")
    suspend fun deleteAll(): Int
}
