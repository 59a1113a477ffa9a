/*
 * Persists discount cards in the KkmsDiscountCards table and offers reads by kkmsCardId, full
 * snapshots and a live stream. Upserts are built from an IGNORE insert, which returns -1 on
 * conflict, followed by an update, and each runs inside a transaction so a batch is applied as a
 * whole.
 */
package app.discountcard.dao

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction
import androidx.room.Update
import at.talrerix.ts.data.local.entities.discountCard.KkmsDiscountCard
import kotlinx.coroutines.flow.Flow

@Dao
interface KkmsDiscountCardDao {

    @Insert(onConflict = OnConflictStrategy.IGNORE)
    suspend fun insert(discountCard: KkmsDiscountCard): Long

    @Update
    suspend fun update(discountCard: KkmsDiscountCard)

    @Delete
    suspend fun delete(card: KkmsDiscountCard)

    /**
     * Updates each card in turn within one transaction; a card with no matching row changes
     * nothing and raises no error.
     */
    @Transaction
    suspend fun updateAll(cards: List<KkmsDiscountCard>) {
        cards.forEach { update(it) }
    }

    @Transaction
    @Query("DELETE FROM KkmsDiscountCards")
    suspend fun deleteAll()

    @Query("SELECT * FROM KkmsDiscountCards")
    suspend fun getAll(): List<KkmsDiscountCard>

    @Query("SELECT * FROM KkmsDiscountCards")
    fun observeAll(): Flow<List<KkmsDiscountCard>>

    @Query("SELECT * FROM KkmsDiscountCards WHERE kkmsCardId is :kkmsCardId")
    suspend fun getById(kkmsCardId: Int): KkmsDiscountCard?

    @Transaction
    @Insert(onConflict = OnConflictStrategy.ABORT)
    suspend fun insertAll(cards: List<KkmsDiscountCard>)

    // insert yields -1 when the card already exists, in which case it is updated instead
    @Transaction
    suspend fun insertOrUpdate(discountCard: KkmsDiscountCard) {
        if (insert(discountCard) == -1L) {
            update(discountCard)
        }
    }

    /**
     * Uses the same insert-then-update step per card as the single-card version, but the whole
     * list shares one transaction, so an exception midway undoes the cards already written.
     */
    @Transaction
    suspend fun insertOrUpdate(
        discountCards: List<KkmsDiscountCard>,
    ) {
        for (card in discountCards) {
            if (insert(card) == -1L) {
                update(card)
            }
        }
    }
}
