/*
 * Implements DeviceTicketDao on a Room database by storing DeviceTicketEntity rows in the
 * DeviceTicket table and reading them back by orderPartId. All writes share one insert adapter,
 * which binds the eleven columns in a fixed order; the shared converter turns the two
 * LocalDateTime fields into text on the way in and back on the way out. The single-statement
 * methods run through performSuspending: writes get a writable connection inside a transaction,
 * and reads get a read-only connection without one. observeByOrderPartId builds a Flow that
 * re-runs its query when DeviceTicket changes, and insertWithClear wraps the interface's default
 * body in one transaction.
 */
package app.discountcard.dao

import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.coroutines.createFlow
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performInTransactionSuspending
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteStatement
import at.talrerix.ts.data.local.converter.LocalDateTimeConverter
import at.talrerix.ts.data.models.deviceTicket.DeviceTicketEntity
import java.time.LocalDateTime
import kotlin.reflect.KClass
import kotlinx.coroutines.flow.Flow

@Suppress("UNCHECKED_CAST", "DEPRECATION")
class DeviceTicketDaoImpl(
    private val __db: RoomDatabase
) : DeviceTicketDao {
    /**
     * One converter instance serves both binding and row mapping, so a LocalDateTime written by
     * the adapter is read back through the same text format; a null from fromLocalDateTime is
     * stored as SQL NULL.
     */
    private val converter = LocalDateTimeConverter()

    /**
     * The adapter is built once and reused by insert and insertAll; INSERT OR REPLACE means a row
     * that clashes with an existing one on a uniqueness constraint replaces it instead of making
     * the insert fail.
     */
    private val insertAdapter = object : EntityInsertAdapter<DeviceTicketEntity>() {
        override fun createQuery(): String = "INSERT OR REPLACE INTO `DeviceTicket` (`id`,`position`,`orderPartId`,`ticket`,`ticketPath`,`aztecCode`,`aztecCodePath`,`validFrom`,`validTo`,`from`,`to`) VALUES (?,?,?,?,?,?,?,?,?,?,?)"

        // Placeholder indexes 1 to 11 must follow the column list in createQuery exactly; moving a
        // column in one and not the other silently stores values in the wrong columns. id and
        // position are bound with no null check, and every other field is bound as NULL when
        // absent.
        override fun bind(statement: SQLiteStatement, entity: DeviceTicketEntity) {
            statement.bindText(1, entity.id)
            // position is widened to Long for SQLite, and the read path narrows it back with
            // toInt, so Int values round-trip unchanged.
            statement.bindLong(2, entity.position.toLong())
            val orderPartId = entity.orderPartId
            if (orderPartId == null) {
                statement.bindNull(3)
            } else {
                statement.bindText(3, orderPartId)
            }
            val ticket = entity.ticket
            if (ticket == null) {
                statement.bindNull(4)
            } else {
                statement.bindText(4, ticket)
            }
            val ticketPath = entity.ticketPath
            if (ticketPath == null) {
                statement.bindNull(5)
            } else {
                statement.bindText(5, ticketPath)
            }
            val aztecCode = entity.aztecCode
            if (aztecCode == null) {
                statement.bindNull(6)
            } else {
                statement.bindText(6, aztecCode)
            }
            val aztecCodePath = entity.aztecCodePath
            if (aztecCodePath == null) {
                statement.bindNull(7)
            } else {
                statement.bindText(7, aztecCodePath)
            }
            val validFrom = entity.validFrom
            // The stored value is whatever text the converter produces; if it returns null, the
            // column gets NULL, whether or not validFrom was set.
            val _tmp = converter.fromLocalDateTime(validFrom)
            if (_tmp == null) {
                statement.bindNull(8)
            } else {
                statement.bindText(8, _tmp)
            }
            val validTo = entity.validTo
            val _tmp_1 = converter.fromLocalDateTime(validTo)
            if (_tmp_1 == null) {
                statement.bindNull(9)
            } else {
                statement.bindText(9, _tmp_1)
            }
            val from = entity.from
            if (from == null) {
                statement.bindNull(10)
            } else {
                statement.bindText(10, from)
            }
            val to = entity.to
            if (to == null) {
                statement.bindNull(11)
            } else {
                statement.bindText(11, to)
            }
        }
    }


    /**
     * All entities are written in one transaction through the shared adapter, so a failure partway
     * through rolls back the whole batch; each row follows the same replace-on-conflict rule as
     * insert.
     */
    override suspend fun insertAll(deviceTicketEntities: List<DeviceTicketEntity>): Unit = performSuspending(__db, false, true) { _connection ->
        insertAdapter.insert(_connection, deviceTicketEntities)
    }

    override suspend fun getByOrderPartId(orderPartId: String): List<DeviceTicketEntity> {
        // LIKE treats % and _ in orderPartId as wildcards, and SQLite's LIKE ignores ASCII case by
        // default. For example, "a_1" also matches "AB1". hasTickets uses exact equality instead,
        // so the two can disagree for the same argument.
        val _sql: String = "SELECT * FROM DeviceTicket WHERE orderPartId LIKE ? ORDER BY `position` ASC"
        return performSuspending(__db, true, false) { _connection ->
            _connection.prepare(_sql).use { _stmt ->
                var _argIndex: Int = 1
                _stmt.bindText(_argIndex, orderPartId)
                // Column indexes are looked up by name once, before stepping through rows, and the
                // lookup throws if the result lacks a column; this keeps the mapping correct even
                // if SELECT * returns columns in a different order.
                val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
                val _columnIndexOfPosition: Int = getColumnIndexOrThrow(_stmt, "position")
                val _columnIndexOfOrderPartId: Int = getColumnIndexOrThrow(_stmt, "orderPartId")
                val _columnIndexOfTicket: Int = getColumnIndexOrThrow(_stmt, "ticket")
                val _columnIndexOfTicketPath: Int = getColumnIndexOrThrow(_stmt, "ticketPath")
                val _columnIndexOfAztecCode: Int = getColumnIndexOrThrow(_stmt, "aztecCode")
                val _columnIndexOfAztecCodePath: Int = getColumnIndexOrThrow(_stmt, "aztecCodePath")
                val _columnIndexOfValidFrom: Int = getColumnIndexOrThrow(_stmt, "validFrom")
                val _columnIndexOfValidTo: Int = getColumnIndexOrThrow(_stmt, "validTo")
                val _columnIndexOfFrom: Int = getColumnIndexOrThrow(_stmt, "from")
                val _columnIndexOfTo: Int = getColumnIndexOrThrow(_stmt, "to")
                val _result: MutableList<DeviceTicketEntity> = mutableListOf()
                while (_stmt.step()) {
                    val _item: DeviceTicketEntity
                    val _tmpId: String
                    // id is read with no null check, which matches its non-null binding in the
                    // adapter.
                    _tmpId = _stmt.getText(_columnIndexOfId)
                    val _tmpPosition: Int
                    _tmpPosition = _stmt.getLong(_columnIndexOfPosition).toInt()
                    val _tmpOrderPartId: String?
                    if (_stmt.isNull(_columnIndexOfOrderPartId)) {
                        _tmpOrderPartId = null
                    } else {
                        _tmpOrderPartId = _stmt.getText(_columnIndexOfOrderPartId)
                    }
                    val _tmpTicket: String?
                    if (_stmt.isNull(_columnIndexOfTicket)) {
                        _tmpTicket = null
                    } else {
                        _tmpTicket = _stmt.getText(_columnIndexOfTicket)
                    }
                    val _tmpTicketPath: String?
                    if (_stmt.isNull(_columnIndexOfTicketPath)) {
                        _tmpTicketPath = null
                    } else {
                        _tmpTicketPath = _stmt.getText(_columnIndexOfTicketPath)
                    }
                    val _tmpAztecCode: String?
                    if (_stmt.isNull(_columnIndexOfAztecCode)) {
                        _tmpAztecCode = null
                    } else {
                        _tmpAztecCode = _stmt.getText(_columnIndexOfAztecCode)
                    }
                    val _tmpAztecCodePath: String?
                    if (_stmt.isNull(_columnIndexOfAztecCodePath)) {
                        _tmpAztecCodePath = null
                    } else {
                        _tmpAztecCodePath = _stmt.getText(_columnIndexOfAztecCodePath)
                    }
                    val _tmp: String?
                    if (_stmt.isNull(_columnIndexOfValidFrom)) {
                        _tmp = null
                    } else {
                        _tmp = _stmt.getText(_columnIndexOfValidFrom)
                    }
                    // The raw text, or null, goes to the converter, which decides how an absent
                    // validFrom is represented on the entity.
                    val _tmpValidFrom: LocalDateTime? = converter.toLocalDateTime(_tmp)
                    val _tmp_1: String?
                    if (_stmt.isNull(_columnIndexOfValidTo)) {
                        _tmp_1 = null
                    } else {
                        _tmp_1 = _stmt.getText(_columnIndexOfValidTo)
                    }
                    val _tmpValidTo: LocalDateTime? = converter.toLocalDateTime(_tmp_1)
                    val _tmpFrom: String?
                    if (_stmt.isNull(_columnIndexOfFrom)) {
                        _tmpFrom = null
                    } else {
                        _tmpFrom = _stmt.getText(_columnIndexOfFrom)
                    }
                    val _tmpTo: String?
                    if (_stmt.isNull(_columnIndexOfTo)) {
                        _tmpTo = null
                    } else {
                        _tmpTo = _stmt.getText(_columnIndexOfTo)
                    }
                    // Arguments are positional and must follow the DeviceTicketEntity constructor
                    // order; observeByOrderPartId repeats this mapping, so a change to the entity
                    // has to be made in both places.
                    _item = DeviceTicketEntity(_tmpId,_tmpPosition,_tmpOrderPartId,_tmpTicket,_tmpTicketPath,_tmpAztecCode,_tmpAztecCodePath,_tmpValidFrom,_tmpValidTo,_tmpFrom,_tmpTo)
                    _result.add(_item)
                }
                // When no row matches, the loop never runs and the caller gets an empty list
                // rather than null.
                _result
            }
        }
    }

    /**
     * Writes one row in its own transaction through the same adapter, so an existing row that
     * conflicts is replaced.
     */
    override suspend fun insert(deviceTicketEntity: DeviceTicketEntity): Unit = performSuspending(__db, false, true) { _connection ->
        insertAdapter.insert(_connection, deviceTicketEntity)
    }

    /**
     * EXISTS yields a single row holding 0 or 1, so only one step is needed; the false branch
     * covers a statement that returns no row at all.
     */
    override suspend fun hasTickets(orderPartId: String): Boolean {
        // The orderPartId is matched exactly with =.
        val _sql: String = "SELECT EXISTS(SELECT * FROM DeviceTicket WHERE orderPartId = ?)"
        return performSuspending(__db, true, false) { _connection ->
            _connection.prepare(_sql).use { _stmt ->
                var _argIndex: Int = 1
                _stmt.bindText(_argIndex, orderPartId)
                val _result: Boolean
                if (_stmt.step()) {
                    val _tmp: Int
                    // Column 0 is the EXISTS value; any nonzero value counts as true.
                    _tmp = _stmt.getLong(0).toInt()
                    _result = _tmp != 0
                } else {
                    _result = false
                }
                _result
            }
        }
    }

    /**
     * The method is not suspend because no work happens until the Flow is collected; createFlow
     * then runs the query and runs it again whenever DeviceTicket is written, emitting a fresh
     * list each time. The false argument means each run is not wrapped in a transaction.
     */
    override fun observeByOrderPartId(orderPartId: String): Flow<List<DeviceTicketEntity>> {
        val _sql: String = "SELECT * FROM DeviceTicket WHERE orderPartId LIKE ? ORDER BY `position` ASC"
        // Only DeviceTicket is listed as an observed table, so changes to other tables never
        // trigger a new emission.
        return createFlow(__db, false, arrayOf("DeviceTicket")) { _connection ->
            _connection.prepare(_sql).use { _stmt ->
                var _argIndex: Int = 1
                // The argument is bound as a LIKE pattern, so the same wildcard and case rules as
                // getByOrderPartId apply to the emitted lists.
                _stmt.bindText(_argIndex, orderPartId)
                val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
                val _columnIndexOfPosition: Int = getColumnIndexOrThrow(_stmt, "position")
                val _columnIndexOfOrderPartId: Int = getColumnIndexOrThrow(_stmt, "orderPartId")
                val _columnIndexOfTicket: Int = getColumnIndexOrThrow(_stmt, "ticket")
                val _columnIndexOfTicketPath: Int = getColumnIndexOrThrow(_stmt, "ticketPath")
                val _columnIndexOfAztecCode: Int = getColumnIndexOrThrow(_stmt, "aztecCode")
                val _columnIndexOfAztecCodePath: Int = getColumnIndexOrThrow(_stmt, "aztecCodePath")
                val _columnIndexOfValidFrom: Int = getColumnIndexOrThrow(_stmt, "validFrom")
                val _columnIndexOfValidTo: Int = getColumnIndexOrThrow(_stmt, "validTo")
                val _columnIndexOfFrom: Int = getColumnIndexOrThrow(_stmt, "from")
                val _columnIndexOfTo: Int = getColumnIndexOrThrow(_stmt, "to")
                val _result: MutableList<DeviceTicketEntity> = mutableListOf()
                while (_stmt.step()) {
                    val _item: DeviceTicketEntity
                    val _tmpId: String
                    _tmpId = _stmt.getText(_columnIndexOfId)
                    val _tmpPosition: Int
                    _tmpPosition = _stmt.getLong(_columnIndexOfPosition).toInt()
                    val _tmpOrderPartId: String?
                    if (_stmt.isNull(_columnIndexOfOrderPartId)) {
                        _tmpOrderPartId = null
                    } else {
                        _tmpOrderPartId = _stmt.getText(_columnIndexOfOrderPartId)
                    }
                    val _tmpTicket: String?
                    if (_stmt.isNull(_columnIndexOfTicket)) {
                        _tmpTicket = null
                    } else {
                        _tmpTicket = _stmt.getText(_columnIndexOfTicket)
                    }
                    val _tmpTicketPath: String?
                    if (_stmt.isNull(_columnIndexOfTicketPath)) {
                        _tmpTicketPath = null
                    } else {
                        _tmpTicketPath = _stmt.getText(_columnIndexOfTicketPath)
                    }
                    val _tmpAztecCode: String?
                    if (_stmt.isNull(_columnIndexOfAztecCode)) {
                        _tmpAztecCode = null
                    } else {
                        _tmpAztecCode = _stmt.getText(_columnIndexOfAztecCode)
                    }
                    val _tmpAztecCodePath: String?
                    if (_stmt.isNull(_columnIndexOfAztecCodePath)) {
                        _tmpAztecCodePath = null
                    } else {
                        _tmpAztecCodePath = _stmt.getText(_columnIndexOfAztecCodePath)
                    }
                    val _tmp: String?
                    if (_stmt.isNull(_columnIndexOfValidFrom)) {
                        _tmp = null
                    } else {
                        _tmp = _stmt.getText(_columnIndexOfValidFrom)
                    }
                    val _tmpValidFrom: LocalDateTime? = converter.toLocalDateTime(_tmp)
                    val _tmp_1: String?
                    if (_stmt.isNull(_columnIndexOfValidTo)) {
                        _tmp_1 = null
                    } else {
                        _tmp_1 = _stmt.getText(_columnIndexOfValidTo)
                    }
                    val _tmpValidTo: LocalDateTime? = converter.toLocalDateTime(_tmp_1)
                    val _tmpFrom: String?
                    if (_stmt.isNull(_columnIndexOfFrom)) {
                        _tmpFrom = null
                    } else {
                        _tmpFrom = _stmt.getText(_columnIndexOfFrom)
                    }
                    val _tmpTo: String?
                    if (_stmt.isNull(_columnIndexOfTo)) {
                        _tmpTo = null
                    } else {
                        _tmpTo = _stmt.getText(_columnIndexOfTo)
                    }
                    _item = DeviceTicketEntity(_tmpId,_tmpPosition,_tmpOrderPartId,_tmpTicket,_tmpTicketPath,_tmpAztecCode,_tmpAztecCodePath,_tmpValidFrom,_tmpValidTo,_tmpFrom,_tmpTo)
                    _result.add(_item)
                }
                _result
            }
        }
    }

    /**
     * The delete runs on a writable connection inside a transaction. Because it uses LIKE, a
     * pattern such as "%" removes every row with a non-null orderPartId, not just one order part.
     */
    override suspend fun deleteByOrderPartId(orderPartId: String): Unit = performSuspending(__db, false, true) { _connection ->
        val _sql: String = "DELETE FROM DeviceTicket WHERE orderPartId LIKE ?"
        _connection.prepare(_sql).use { _stmt ->
            var _argIndex: Int = 1
            _stmt.bindText(_argIndex, orderPartId)
            // A DELETE produces no result rows, so one step executes it and the return value is
            // ignored.
            _stmt.step()
        }
    }

    // Runs the interface's default implementation inside a single transaction.
    override suspend fun insertWithClear(orderPartId: String, deviceTicketEntities: List<DeviceTicketEntity>): Unit = performInTransactionSuspending(__db) {
        // The super call reaches the interface's default body; since it runs inside the
        // transaction opened above, an exception anywhere in it rolls back every change it made.
        super@DeviceTicketDaoImpl.insertWithClear(orderPartId, deviceTicketEntities)
    }

    companion object {
        /**
         * Returns an empty list, so no auto-migration classes are reported for this DAO.
         */
        public fun getAutoMigrations(): List<KClass<*>> = emptyList()
    }
}
