/*
 * Implements DisabledUndoDao on Room's SQLiteConnection API. Each method wraps its SQL in a lambda
 * that receives a connection, then hands it to performSuspending for one-shot work or to
 * createFlow for observation. Writes run on a writable connection inside a transaction, and the
 * suspend exists check runs read-only. The Flow re-runs the same query whenever the DisabledUndo
 * table is invalidated.
 */
package app.discountcard.dao

import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.coroutines.createFlow
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.SQLiteStatement
import at.talrerix.ts.data.models.deviceTicket.DisabledUndo
import kotlin.reflect.KClass
import kotlinx.coroutines.flow.Flow

@Suppress("UNCHECKED_CAST", "LocalVariableName")
internal class DisabledUndoDaoImpl(
    __db: RoomDatabase,
) : DisabledUndoDao {
    private val __db: RoomDatabase

    /**
     * Built once in init and reused by every insert call; it holds the INSERT OR REPLACE text and
     * binds entity fields to its two placeholders.
     */
    private val __insertAdapterOfDisabledUndo: EntityInsertAdapter<DisabledUndo>

    init {
        this.__db = __db
        this.__insertAdapterOfDisabledUndo = object : EntityInsertAdapter<DisabledUndo>() {
            // nullif turns an id of 0 into NULL so SQLite assigns a new row id, e.g. id 0 always
            // inserts a fresh row; a non-zero id is stored as given, and OR REPLACE deletes any
            // row it conflicts with before inserting.
            protected override fun createQuery(): String =
                "INSERT OR REPLACE INTO `DisabledUndo` (`id`,`orderPartId`) VALUES (nullif(?, 0),?)"

            protected override fun bind(statement: SQLiteStatement, entity: DisabledUndo) {
                // Placeholder indexes follow the column list in createQuery: index 1 is id and
                // index 2 is orderPartId.
                statement.bindLong(1, entity.id.toLong())
                statement.bindText(2, entity.orderPartId)
            }
        }
    }

    override suspend fun insert(disabledUndo: DisabledUndo) {
        val _action: Function1<SQLiteConnection, Unit> = { _connection: SQLiteConnection ->
            this@DisabledUndoDaoImpl.__insertAdapterOfDisabledUndo.insert(_connection, disabledUndo)
        }
        // The arguments are read-only false and in-transaction true, so the insert runs on a
        // writable connection and commits atomically.
        performSuspending(__db, false, true, _action)
    }

    override suspend fun deleteByOrderPartId(orderPartId: String) {
        val _action: Function1<SQLiteConnection, Unit> = { _connection: SQLiteConnection ->
            val _sql: String = "DELETE FROM DisabledUndo WHERE ? LIKE orderPartId "
            _connection.prepare(_sql).use { _stmt ->
                var _argIndex: Int = 1
                _stmt.bindText(_argIndex, orderPartId)
                _stmt.step()
            }
        }
        performSuspending(__db, false, true, _action)
    }

    override suspend fun existsByOrderPartId(orderPartId: String): Boolean {
        val _action: Function1<SQLiteConnection, Boolean> = { _connection: SQLiteConnection ->
            val _sql: String = "SELECT EXISTS(SELECT * FROM DisabledUndo WHERE ? LIKE orderPartId)"
            _connection.prepare(_sql).use { _stmt ->
                var _argIndex: Int = 1
                _stmt.bindText(_argIndex, orderPartId)
                val _result: Boolean
                // SELECT EXISTS yields exactly one row holding 0 or 1; the false branch only
                // guards against no row coming back.
                if (_stmt.step()) {
                    val _tmp: Int
                    _tmp = _stmt.getLong(0).toInt()
                    _result = _tmp != 0
                } else {
                    _result = false
                }
                _result
            }
        }
        // Read-only and without a transaction, since the query changes nothing.
        return performSuspending(__db, true, false, _action)
    }

    override fun observeExistsByOrderPartId(orderPartId: String): Flow<Boolean> {
        val _sql: String = "SELECT EXISTS(SELECT * FROM DisabledUndo WHERE ? LIKE orderPartId)"
        val _action: Function1<SQLiteConnection, Boolean> = { _connection: SQLiteConnection ->
            val _stmt: SQLiteStatement = _connection.prepare(_sql)
            try {
                var _argIndex: Int = 1
                _stmt.bindText(_argIndex, orderPartId)
                val _result: Boolean
                if (_stmt.step()) {
                    val _tmp: Int
                    _tmp = _stmt.getLong(0).toInt()
                    _result = _tmp != 0
                } else {
                    _result = false
                }
                _result
            } finally {
                _stmt.close()
            }
        }
        // createFlow watches the DisabledUndo table and re-invokes _action after each change to
        // it, emitting the new boolean; the query itself runs outside a transaction.
        return createFlow(__db, false, arrayOf("DisabledUndo"), _action)
    }

    public companion object {
        public fun getRequiredConverters(): List<KClass<out Any>> = emptyList()
    }
}
