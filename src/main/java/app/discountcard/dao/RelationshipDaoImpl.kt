/*
 * Implements RelationshipDao on one RoomDatabase. Each method prepares a SQLite statement on a
 * borrowed connection, binds the widget id and maps the first result row, if there is one, into a
 * DiscountCardWidgetRelationship. Writes run as non-read-only work inside a transaction, and reads
 * run read-only. observeByWidgetId wraps the same read in createFlow, so it runs again after
 * writes to the table.
 */
package app.discountcard.dao

import at.talrerix.ts.data.local.entities.DiscountCardWidgetRelationship
import androidx.room.RoomDatabase
import androidx.room.EntityInsertAdapter
import androidx.room.coroutines.createFlow
import androidx.room.util.performInTransactionSuspending
import androidx.room.util.performSuspending
import androidx.room.util.getColumnIndexOrThrow
import kotlinx.coroutines.flow.Flow
import androidx.sqlite.SQLiteStatement
import kotlin.reflect.KClass

@Suppress("CAST_NEVER_SUCCEEDS", "UNCHECKED_CAST")
public class RelationshipDaoImpl(
  __db: RoomDatabase,
) : RelationshipDao {
  /**
   * The database that every method borrows connections from. It is set once in init.
   */
  private val __db: RoomDatabase

  /**
   * Built once and reused by every save call. The column order in its SQL fixes the bind indices 1
   * to 3.
   */
  private val __insertAdapterOfDiscountCardWidgetRelationship: EntityInsertAdapter<DiscountCardWidgetRelationship>

  init {
    this.__db = __db
    this.__insertAdapterOfDiscountCardWidgetRelationship = object :
        EntityInsertAdapter<DiscountCardWidgetRelationship>() {
      // OR REPLACE removes a row whose key conflicts and writes the new one, so save acts as an
      // upsert.
      override fun createQuery(): String = "INSERT OR REPLACE INTO `DiscountCardWidgetRelationship` (`widgetId`,`kkmsCardId`,`orderPartId`) VALUES (?,?,?)"

      // For example, an entity of (7, null, "A1") binds 7, NULL and "A1". Each nullable field
      // binds SQL NULL instead of a value.
      override fun bind(statement: SQLiteStatement, entity: DiscountCardWidgetRelationship) {
        statement.bindLong(1, entity.widgetId.toLong())
        val _tmpKkmsCardId: Int? = entity.kkmsCardId
        if (_tmpKkmsCardId == null) {
          statement.bindNull(2)
        } else {
          statement.bindLong(2, _tmpKkmsCardId.toLong())
        }
        val _tmpOrderPartId: String? = entity.orderPartId
        if (_tmpOrderPartId == null) {
          statement.bindNull(3)
        } else {
          statement.bindText(3, _tmpOrderPartId)
        }
      }
    }
  }

  /**
   * The flags run the insert as a write (not read-only) inside a transaction.
   */
  public override suspend fun save(relationship: DiscountCardWidgetRelationship): Unit = performSuspending(__db,
      false, true) { _connection ->
    __insertAdapterOfDiscountCardWidgetRelationship.insert(_connection, relationship)
  }

  public override suspend fun findByWidgetId(widgeId: Int): DiscountCardWidgetRelationship? {
    val _sql: String = "SELECT * FROM DiscountCardWidgetRelationship WHERE widgetId IS ?"
    // The flags run the query read-only and outside a transaction.
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindLong(_argIndex, widgeId.toLong())
        // Columns are looked up by name in the result, and a missing column throws here.
        val _columnIndexOfWidgetId: Int = getColumnIndexOrThrow(_stmt, "widgetId")
        val _columnIndexOfKkmsCardId: Int = getColumnIndexOrThrow(_stmt, "kkmsCardId")
        val _columnIndexOfOrderPartId: Int = getColumnIndexOrThrow(_stmt, "orderPartId")
        val _result: DiscountCardWidgetRelationship?
        if (_stmt.step()) {
          val _tmpWidgetId: Int
          // The 64-bit column value is narrowed with toInt, so values outside the Int range wrap.
          _tmpWidgetId = _stmt.getLong(_columnIndexOfWidgetId).toInt()
          val _tmpKkmsCardId: Int?
          if (_stmt.isNull(_columnIndexOfKkmsCardId)) {
            _tmpKkmsCardId = null
          } else {
            _tmpKkmsCardId = _stmt.getLong(_columnIndexOfKkmsCardId).toInt()
          }
          val _tmpOrderPartId: String?
          if (_stmt.isNull(_columnIndexOfOrderPartId)) {
            _tmpOrderPartId = null
          } else {
            _tmpOrderPartId = _stmt.getText(_columnIndexOfOrderPartId)
          }
          _result = DiscountCardWidgetRelationship(_tmpWidgetId, _tmpKkmsCardId, _tmpOrderPartId)
        } else {
          _result = null
        }
        return@performSuspending _result
      } finally {
        // The statement is closed even when binding or reading throws.
        _stmt.close()
      }
    }
  }

  public override fun observeByWidgetId(widgeId: Int): Flow<DiscountCardWidgetRelationship?> {
    val _sql: String = "SELECT * FROM DiscountCardWidgetRelationship WHERE widgetId IS ?"
    // The false argument means no transaction. The flow watches the DiscountCardWidgetRelationship
    // table, so it runs the query again and emits after each change, including null once the row
    // is gone.
    return createFlow(__db, false, arrayOf("DiscountCardWidgetRelationship"), {
        _connection -> val _stmt: SQLiteStatement = _connection.prepare(_sql)
        try {
          var _argIndex: Int = 1
          _stmt.bindLong(_argIndex, widgeId.toLong())
          val _columnIndexOfWidgetId: Int = getColumnIndexOrThrow(_stmt, "widgetId")
          val _columnIndexOfKkmsCardId: Int = getColumnIndexOrThrow(_stmt, "kkmsCardId")
          val _columnIndexOfOrderPartId: Int = getColumnIndexOrThrow(_stmt, "orderPartId")
          val _result: DiscountCardWidgetRelationship?
          if (_stmt.step()) {
            val _tmpWidgetId: Int
            _tmpWidgetId = _stmt.getLong(_columnIndexOfWidgetId).toInt()
            val _tmpKkmsCardId: Int?
            if (_stmt.isNull(_columnIndexOfKkmsCardId)) {
              _tmpKkmsCardId = null
            } else {
              _tmpKkmsCardId = _stmt.getLong(_columnIndexOfKkmsCardId).toInt()
            }
            val _tmpOrderPartId: String?
            if (_stmt.isNull(_columnIndexOfOrderPartId)) {
              _tmpOrderPartId = null
            } else {
              _tmpOrderPartId = _stmt.getText(_columnIndexOfOrderPartId)
            }
            _result = DiscountCardWidgetRelationship(_tmpWidgetId, _tmpKkmsCardId, _tmpOrderPartId)
          } else {
            _result = null
          }
          return@createFlow _result
        } finally {
          _stmt.close()
        }
    })
  }

  public override suspend fun deleteByWidgetId(widgetId: Int): Unit {
    val _sql: String = "DELETE FROM DiscountCardWidgetRelationship WHERE widgetId LIKE ?"
    return performSuspending(__db, false, true) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindLong(_argIndex, widgetId.toLong())
        // Stepping once executes the delete. The number of removed rows is not reported to the
        // caller.
        _stmt.step()
      } finally {
        _stmt.close()
      }
    }
  }

  public companion object {
    /**
     * Reports that this DAO needs no type converters.
     */
    public fun getTypeConverters(): List<KClass<*>> = emptyList()
  }
}
