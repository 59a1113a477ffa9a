/*
 * Implements WidgetRelationshipDao directly against Room's connection API, mapping widget ids to
 * infocard ids. Each method prepares an SQL statement on the connection handed in by
 * performSuspending or createFlow, binds the widget id as a long, steps the statement and closes
 * it in a finally block. Writes run as non-read-only work inside a transaction, and the lookup
 * runs read-only outside one. The observed name is queried again whenever the WidgetRelationship
 * table is invalidated.
 */
package app.discountcard.dao

import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.coroutines.createFlow
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteStatement
import at.talrerix.ts.data.local.entities.WidgetRelationship
import kotlinx.coroutines.flow.Flow
import kotlin.reflect.KClass

@Suppress(
    "UNCHECKED_CAST",
    "USELESS_CAST",
    "UNUSED_VARIABLE",
)
public class WidgetRelationshipDaoImpl(
  __db: RoomDatabase,
) : WidgetRelationshipDao {
  private val __db: RoomDatabase

  private val __insertAdapterOfWidgetRelationship: EntityInsertAdapter<WidgetRelationship>
  init {
    this.__db = __db
    // Built once in init and reused by every insert; the statement's OR REPLACE clause means a row
    // that clashes on a unique key is replaced rather than failing.
    this.__insertAdapterOfWidgetRelationship = object : EntityInsertAdapter<WidgetRelationship>() {
      protected override fun createQuery(): String = "INSERT OR REPLACE INTO `WidgetRelationship` (`widgetId`,`infocardId`) VALUES (?,?)"

      protected override fun bind(statement: SQLiteStatement, entity: WidgetRelationship) {
        // Parameters are 1-based and follow the column order given in createQuery.
        statement.bindLong(1, entity.widgetId.toLong())
        statement.bindText(2, entity.infocardId)
      }
    }
  }

  public override suspend fun insert(relationship: WidgetRelationship): Unit = performSuspending(__db, false, true) { _connection ->
    __insertAdapterOfWidgetRelationship.insert(_connection, relationship)
  }

  public override suspend fun getByWidgetId(widgetId: Int): WidgetRelationship? {
    val _sql: String = "SELECT * FROM WidgetRelationship WHERE widgetId is ?"
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindLong(_argIndex, widgetId.toLong())
        // Throws if SELECT * no longer returns the named column, so a schema mismatch surfaces as
        // an exception here rather than as wrong data.
        val _columnIndexOfWidgetId: Int = getColumnIndexOrThrow(_stmt, "widgetId")
        val _columnIndexOfInfocardId: Int = getColumnIndexOrThrow(_stmt, "infocardId")
        val _result: WidgetRelationship?
        if (_stmt.step()) {
          val _tmpWidgetId: Int
          _tmpWidgetId = _stmt.getLong(_columnIndexOfWidgetId).toInt()
          val _tmpInfocardId: String
          _tmpInfocardId = _stmt.getText(_columnIndexOfInfocardId)
          _result = WidgetRelationship(_tmpWidgetId,_tmpInfocardId)
        } else {
          _result = null
        }
        return@performSuspending _result
      } finally {
        _stmt.close()
      }
    }
  }

  public override suspend fun deleteByWidgetId(widgetId: Int): Unit {
    val _sql: String = "DELETE FROM WidgetRelationship WHERE widgetId IS ?"
    return performSuspending(__db, false, true) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindLong(_argIndex, widgetId.toLong())
        _stmt.step()
      } finally {
        _stmt.close()
      }
    }
  }

  public override fun observeNameByWidgetId(widgetId: Int): Flow<String?> {
    val _sql: String = "SELECT infocardId FROM WidgetRelationship WHERE widgetId is ?"
    return createFlow(__db, false, arrayOf("WidgetRelationship")) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindLong(_argIndex, widgetId.toLong())
        val _result: String?
        if (_stmt.step()) {
          // Index 0 is infocardId, the only selected column, so a missing row and a null
          // infocardId both emit null.
          if (_stmt.isNull(0)) {
            _result = null
          } else {
            _result = _stmt.getText(0)
          }
        } else {
          _result = null
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  public companion object {
    /**
     * Returns an empty list, so this DAO contributes no migration classes.
     */
    public fun getMigrations(): List<KClass<*>> = emptyList()
  }
}
