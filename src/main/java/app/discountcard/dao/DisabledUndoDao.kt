/*
 * Declares the Room contract for DisabledUndo rows, addressed by orderPartId: an insert that
 * replaces on conflict, a delete, a one-shot existence check and an observed existence check.
 */
package app.discountcard.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import at.talrerix.ts.data.models.deviceTicket.DisabledUndo
import kotlinx.coroutines.flow.Flow

@Dao
interface DisabledUndoDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insert(disabledUndo: at.talrerix.ts.data.models.deviceTicket.DisabledUndo)

    /**
     * The bound argument is the LIKE operand and the stored orderPartId is the pattern, so
     * matching follows SQLite LIKE rules rather than plain equality; both exists queries below use
     * the same form.
     */
    @Query("DELETE FROM DisabledUndo WHERE :orderPartId LIKE orderPartId ")
    suspend fun deleteByOrderPartId(orderPartId: String)

    @Query("SELECT EXISTS(SELECT * FROM DisabledUndo WHERE :orderPartId LIKE orderPartId)")
    suspend fun existsByOrderPartId(orderPartId: String): Boolean

    @Query("SELECT EXISTS(SELECT * FROM DisabledUndo WHERE :orderPartId LIKE orderPartId)")
    fun observeExistsByOrderPartId(orderPartId: String): Flow<Boolean>
}
