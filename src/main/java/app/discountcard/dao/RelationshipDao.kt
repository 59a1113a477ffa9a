/*
 * Declares the Room queries for the DiscountCardWidgetRelationship table, keyed by widgetId: a
 * one-off lookup and a Flow variant of the same query that emits again whenever the table changes,
 * a save that replaces any conflicting row instead of failing, and a delete by widget id.
 */
package app.discountcard.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import at.talrerix.ts.data.local.entities.DiscountCardWidgetRelationship
import kotlinx.coroutines.flow.Flow

@Dao
interface RelationshipDao {

    /**
     * Найти связь виджета по его ID.
     */
    @Query("SELECT * FROM DiscountCardWidgetRelationship WHERE widgetId IS :widgeId")
    suspend fun findByWidgetId(widgeId: Int): DiscountCardWidgetRelationship?

    /**
     * Сохранить (вставить или заменить) связь.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun save(relationship: DiscountCardWidgetRelationship)

    /**
     * Наблюдать за изменением связи для конкретного виджета.
     */
    @Query("SELECT * FROM DiscountCardWidgetRelationship WHERE widgetId IS :widgeId")
    fun observeByWidgetId(widgeId: Int): Flow<DiscountCardWidgetRelationship?>

    /**
     * Удалить связь.
     */
    @Query("DELETE FROM DiscountCardWidgetRelationship WHERE widgetId LIKE :widgetId")
    suspend fun deleteByWidgetId(widgetId: Int)
}
