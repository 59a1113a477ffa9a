package app.discountcard.dao

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update
import at.talrerix.ts.data.local.entities.discountCard.DiscountCardEntity
import kotlinx.coroutines.flow.Flow

/**
 * Cards are stored in discount_card. insert ignores conflicts, but insertAll replaces them, so a
 * batch overwrites existing rows and a single insert never does.
 */
@Dao
interface DiscountCardDao {

    // --- BASIC READ OPERATIONS ---

    /**
     * Получить все карты (не-Flow версия для разовой загрузки).
     */
    @Query("SELECT * FROM discount_card")
    suspend fun getAll(): List<DiscountCardEntity>

    /**
     * Наблюдать за всеми картами (Reactive Flow версия).
     */
    @Query("SELECT * FROM discount_card")
    fun observeAll(): Flow<List<DiscountCardEntity>>

    /**
     * Найти карту по идентификатору заказа.
     */
    @Query("SELECT * FROM discount_card WHERE orderPartId = :orderPartId")
    suspend fun findByOrderPartId(orderPartId: String): DiscountCardEntity?

    // --- WRITE OPERATIONS ---

    /**
     * Вставить новую карту. Возвращает ID строки.
     * При конфликте возвращает -1, существующая запись не затирается.
     */
    @Insert(onConflict = OnConflictStrategy.IGNORE)
    suspend fun insert(discountCard: DiscountCardEntity): Long

    /**
     * Обновить существующую карту.
     */
    @Update
    suspend fun update(discountCard: DiscountCardEntity)

    // --- BATCH OPERATIONS ---

    /**
     * Вставить список карт.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertAll(cards: List<DiscountCardEntity>)

    /**
     * Удалить все записи.
     */
    @Query("DELETE FROM discount_card")
    suspend fun deleteAll()

    @Delete
    suspend fun delete(cards: List<DiscountCardEntity>)

    // --- DEFAULT LOGIC ---

    /**
     * Вставляет карту или обновляет существующую, если вставка не удалась (UPSERT).
     */
    suspend fun insertOrUpdate(discountCard: DiscountCardEntity) {
        // Пытаемся вставить. Если вернулось -1, значит запись уже есть — обновляем.
        if (insert(discountCard) == -1L) {
            // This runs only after insert returned -1. @Update matches rows by primary key.
            update(discountCard)
        }
    }

    /**
     * Пакетная вставка или обновление каждой карты.
     */
    suspend fun insertOrUpdate(discountCards: List<DiscountCardEntity>) {
        // There is no @Transaction here, so each card is written on its own. A failure partway
        // through leaves the earlier cards written. An empty list does nothing.
        discountCards.forEach {
            // An existing card costs two statements here, while insertAll replaces it in one.
            if (insert(it) == -1L) {
                update(it)
            }
        }
    }
}
