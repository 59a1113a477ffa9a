/*
 * Keeps recent searches in search_history as a newest-first stream capped at a given limit, with
 * single deletes and a full replace that clears the table before inserting, all within one
 * transaction.
 */
package app.discountcard.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction
import at.talrerix.ts.data.local.entities.SearchHistoryEntity
import kotlinx.coroutines.flow.Flow

@Dao
interface SearchHistoryDao {
    @Query("SELECT * FROM search_history ORDER BY timestamp DESC LIMIT :limit")
    fun getRecent(limit: Int): Flow<List<SearchHistoryEntity>>

    @Query("DELETE FROM search_history WHERE id = :id")
    suspend fun deleteById(id: String)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertAll(searchHistoryEntities: List<SearchHistoryEntity>)

    @Transaction
    suspend fun insertOrReplaceAll(searchHistoryEntities: List<SearchHistoryEntity>) {
        clear()
        insertAll(searchHistoryEntities)
    }

    @Query("DELETE FROM search_history")
    suspend fun clear()

    /**
     * Flips swapDirections between 0 and 1 only for rows of type TIMETABLE or RESERVATION_ONLY;
     * rows of any other type, or holding any other stored value, are written back unchanged.
     */
    @Query("UPDATE SearchHistoryEntry SET swapDirections = CASE WHEN type IN ('TIMETABLE', 'RESERVATION_ONLY') THEN CASE swapDirections WHEN 0 THEN 1 WHEN 1 THEN 0 ELSE swapDirections END ELSE swapDirections END;")
    suspend fun swapDirections()
}
