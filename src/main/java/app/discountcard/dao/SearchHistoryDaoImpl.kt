/*
 * Persists and reads search history rows in the SearchHistoryEntry table through Room's connection
 * API. Writes go through one insert adapter whose bind step flattens an entity into twenty SQL
 * parameters, using three converters for list and object fields, an enum-to-text mapper, and from_
 * and to_ column groups for the two Station values. getRecent reverses that mapping column by
 * column. Each write runs via performSuspending in a transaction, and getRecent returns a Flow
 * that re-queries whenever SearchHistoryEntry changes. The enum mappers and the type names in the
 * swapDirections SQL must stay in step.
 */
package app.discountcard.dao

import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.coroutines.createFlow
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performInTransactionSuspending
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.SQLiteStatement
import at.talrerix.ts.data.local.converter.CustomerViaListConverter
import at.talrerix.ts.data.local.converter.EntryPointConverter
import at.talrerix.ts.data.local.converter.LangModelConverter
import at.talrerix.ts.data.local.entities.SearchEntryType
import at.talrerix.ts.data.local.entities.SearchHistoryEntity
import at.talrerix.ts.data.models.LangModel
import at.talrerix.ts.data.models.apiModels.EntryPoint
import at.talrerix.ts.data.models.hafas.Station
import at.talrerix.ts.data.models.infocards.CustomerVia
import kotlin.reflect.KClass
import kotlinx.coroutines.flow.Flow

@Suppress("UNCHECKED_CAST", "LocalVariableName")
internal class SearchHistoryDaoImpl(
    __db: RoomDatabase,
) : SearchHistoryDao {
    /**
     * The database that every method passes to performSuspending, performInTransactionSuspending
     * or createFlow.
     */
    private val __db: RoomDatabase

    /**
     * Created once in init and used by insertAll; the column order in its createQuery fixes the
     * placeholder index bind uses for each field.
     */
    private val __insertAdapterOfSearchHistoryEntity: EntityInsertAdapter<SearchHistoryEntity>

    /**
     * The converters are fields so the same instances serve both bind and the row reading in
     * getRecent; each turns a structured value into text on write and back on read.
     */
    private val langModelConverter = LangModelConverter()

    private val customerViaConverter = CustomerViaListConverter()

    private val entryPointConverter = EntryPointConverter()

    init {
        this.__db = __db
        this.__insertAdapterOfSearchHistoryEntity = object : EntityInsertAdapter<SearchHistoryEntity>() {
            // OR REPLACE means a row that breaks a uniqueness constraint deletes the conflicting
            // row and inserts the new one; id is bound exactly as given, with no nullif, so it is
            // never generated here.
            protected override fun createQuery(): String =
                "INSERT OR REPLACE INTO `SearchHistoryEntry` (`id`,`title`,`subtitle`,`icon`,`type`,`customerVias`,`entrypointId`,`swapDirections`,`vectorIconUrl`,`order`,`shopEntryName`,`entryPoint`,`from_number`,`from_name`,`from_latitude`,`from_longtitude`,`to_number`,`to_name`,`to_latitude`,`to_longtitude`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)"

            protected override fun bind(statement: SQLiteStatement, entity: SearchHistoryEntity) {
                // id is bound with no null branch, unlike most fields below, so every entity
                // reaches the table with an id.
                statement.bindText(1, entity.id)
                val _tmp: String? = langModelConverter.fromLangModelList(entity.title)
                // Each nullable value follows this pattern: a null field or null converter result
                // becomes SQL NULL, anything else is bound as text at its fixed index.
                if (_tmp == null) {
                    statement.bindNull(2)
                } else {
                    statement.bindText(2, _tmp)
                }
                val _tmp_1: String? = langModelConverter.fromLangModel(entity.subtitle)
                if (_tmp_1 == null) {
                    statement.bindNull(3)
                } else {
                    statement.bindText(3, _tmp_1)
                }
                val _tmpIcon: String? = entity.icon
                if (_tmpIcon == null) {
                    statement.bindNull(4)
                } else {
                    statement.bindText(4, _tmpIcon)
                }
                // type has no null branch and is stored as the enum name, e.g.
                // SearchEntryType.SHOP_ENTRY is written as the text SHOP_ENTRY.
                statement.bindText(5, __SearchEntryType_enumToString(entity.type))
                val _tmp_2: String? =
                    customerViaConverter.fromCustomerViaList(entity.customerVias)
                if (_tmp_2 == null) {
                    statement.bindNull(6)
                } else {
                    statement.bindText(6, _tmp_2)
                }
                val _tmpEntrypointId: String? = entity.entrypointId
                if (_tmpEntrypointId == null) {
                    statement.bindNull(7)
                } else {
                    statement.bindText(7, _tmpEntrypointId)
                }
                // Booleans are stored as integers, true as 1 and false as 0, the two values the
                // swapDirections UPDATE toggles between.
                statement.bindLong(8, if (entity.swapDirections) 1L else 0L)
                val _tmpVectorIconUrl: String? = entity.vectorIconUrl
                if (_tmpVectorIconUrl == null) {
                    statement.bindNull(9)
                } else {
                    statement.bindText(9, _tmpVectorIconUrl)
                }
                // order is widened from Int to a long for the INTEGER column and narrowed back
                // with toInt in getRecent.
                statement.bindLong(10, entity.order.toLong())
                val _tmpShopEntryName: String? = entity.shopEntryName
                if (_tmpShopEntryName == null) {
                    statement.bindNull(11)
                } else {
                    statement.bindText(11, _tmpShopEntryName)
                }
                val _tmp_3: String? = entryPointConverter.fromEntryPoint(entity.entryPoint)
                if (_tmp_3 == null) {
                    statement.bindNull(12)
                } else {
                    statement.bindText(12, _tmp_3)
                }
                // The from Station fills columns 13 to 16 and the to Station fills 17 to 20; a
                // null Station writes NULL to all four of its columns, and each Station field that
                // is null writes NULL to its own column.
                val _tmpFrom: Station? = entity.from
                if (_tmpFrom != null) {
                    val _tmpNumber: Int? = _tmpFrom.number
                    if (_tmpNumber == null) {
                        statement.bindNull(13)
                    } else {
                        statement.bindLong(13, _tmpNumber.toLong())
                    }
                    val _tmpName: String? = _tmpFrom.name
                    if (_tmpName == null) {
                        statement.bindNull(14)
                    } else {
                        statement.bindText(14, _tmpName)
                    }
                    val _tmpLatitude: Double? = _tmpFrom.latitude
                    if (_tmpLatitude == null) {
                        statement.bindNull(15)
                    } else {
                        statement.bindDouble(15, _tmpLatitude)
                    }
                    val _tmpLongtitude: Double? = _tmpFrom.longtitude
                    if (_tmpLongtitude == null) {
                        statement.bindNull(16)
                    } else {
                        statement.bindDouble(16, _tmpLongtitude)
                    }
                } else {
                    statement.bindNull(13)
                    statement.bindNull(14)
                    statement.bindNull(15)
                    statement.bindNull(16)
                }
                val _tmpTo: Station? = entity.to
                if (_tmpTo != null) {
                    val _tmpNumber_1: Int? = _tmpTo.number
                    if (_tmpNumber_1 == null) {
                        statement.bindNull(17)
                    } else {
                        statement.bindLong(17, _tmpNumber_1.toLong())
                    }
                    val _tmpName_1: String? = _tmpTo.name
                    if (_tmpName_1 == null) {
                        statement.bindNull(18)
                    } else {
                        statement.bindText(18, _tmpName_1)
                    }
                    val _tmpLatitude_1: Double? = _tmpTo.latitude
                    if (_tmpLatitude_1 == null) {
                        statement.bindNull(19)
                    } else {
                        statement.bindDouble(19, _tmpLatitude_1)
                    }
                    val _tmpLongtitude_1: Double? = _tmpTo.longtitude
                    if (_tmpLongtitude_1 == null) {
                        statement.bindNull(20)
                    } else {
                        statement.bindDouble(20, _tmpLongtitude_1)
                    }
                } else {
                    statement.bindNull(17)
                    statement.bindNull(18)
                    statement.bindNull(19)
                    statement.bindNull(20)
                }
            }
        }
    }

    /**
     * Runs the interface's default insertOrReplaceAll body inside performInTransactionSuspending,
     * so all writes it makes commit together or roll back together.
     */
    override suspend fun insertOrReplaceAll(searchHistoryEntities: List<SearchHistoryEntity>) {
        performInTransactionSuspending(__db) {
            super@SearchHistoryDaoImpl.insertOrReplaceAll(searchHistoryEntities)
        }
    }

    override suspend fun deleteById(id: String) {
        val _action: Function1<SQLiteConnection, Unit> = { _connection: SQLiteConnection ->
            val _sql: String = "DELETE FROM SearchHistoryEntry WHERE id IS ?"
            _connection.prepare(_sql).use { _stmt ->
                var _argIndex: Int = 1
                // With a non-null bound id, IS behaves like = and deletes only the row whose id
                // equals it; no match deletes nothing.
                _stmt.bindText(_argIndex, id)
                _stmt.step()
            }
        }
        performSuspending(__db, false, true, _action)
    }

    override suspend fun insertAll(searchHistoryEntities: List<SearchHistoryEntity>) {
        val _action: Function1<SQLiteConnection, Unit> = { _connection: SQLiteConnection ->
            this@SearchHistoryDaoImpl.__insertAdapterOfSearchHistoryEntity.insert(_connection, searchHistoryEntities)
        }
        // The adapter inserts each entity of the list inside one transaction, so an exception on
        // one row rolls back the whole list; an empty list writes nothing.
        performSuspending(__db, false, true, _action)
    }

    /**
     * Deletes every row of SearchHistoryEntry, after which the Flow from getRecent emits an empty
     * list.
     */
    override suspend fun clear() {
        val _action: Function1<SQLiteConnection, Unit> = { _connection: SQLiteConnection ->
            val _sql: String = "DELETE FROM SearchHistoryEntry"
            _connection.prepare(_sql).use { _stmt -> _stmt.step() }
        }
        performSuspending(__db, false, true, _action)
    }

    // Toggles swapDirections of TIMETABLE and RESERVATION_ONLY entries.
    override suspend fun swapDirections() {
        // Only TIMETABLE and RESERVATION_ONLY rows flip, 0 to 1 and 1 to 0; any other stored value
        // and every row of another type keep their value. Example: a TIMETABLE row with 0 becomes
        // 1, a SEASON_TICKET row with 1 stays 1. These literals must match the text written by
        // __SearchEntryType_enumToString.
        val _action: Function1<SQLiteConnection, Unit> = { _connection: SQLiteConnection ->
            val _sql: String =
                "UPDATE SearchHistoryEntry SET swapDirections = CASE WHEN type IN ('TIMETABLE', 'RESERVATION_ONLY') THEN CASE swapDirections WHEN 0 THEN 1 WHEN 1 THEN 0 ELSE swapDirections END ELSE swapDirections END;"
            _connection.prepare(_sql).use { _stmt -> _stmt.step() }
        }
        performSuspending(__db, false, true, _action)
    }

    override fun getRecent(limit: Int): Flow<List<SearchHistoryEntity>> {
        // Rows come back in ascending `order`, which is backquoted because ORDER is an SQL
        // keyword. limit 5 yields at most 5 rows, and in SQLite a negative limit yields all rows.
        val _sql: String = "SELECT * FROM SearchHistoryEntry ORDER BY `order` LIMIT ? "
        val _action: Function1<SQLiteConnection, List<SearchHistoryEntity>> = { _connection: SQLiteConnection ->
            val _stmt: SQLiteStatement = _connection.prepare(_sql)
            try {
                var _argIndex: Int = 1
                _stmt.bindLong(_argIndex, limit.toLong())
                // Column positions are resolved by name once per query run, before the row loop;
                // getColumnIndexOrThrow throws if a name is absent from the result.
                val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
                val _columnIndexOfTitle: Int = getColumnIndexOrThrow(_stmt, "title")
                val _columnIndexOfSubtitle: Int = getColumnIndexOrThrow(_stmt, "subtitle")
                val _columnIndexOfIcon: Int = getColumnIndexOrThrow(_stmt, "icon")
                val _columnIndexOfType: Int = getColumnIndexOrThrow(_stmt, "type")
                val _columnIndexOfCustomerVias: Int = getColumnIndexOrThrow(_stmt, "customerVias")
                val _columnIndexOfEntrypointId: Int = getColumnIndexOrThrow(_stmt, "entrypointId")
                val _columnIndexOfSwapDirections: Int = getColumnIndexOrThrow(_stmt, "swapDirections")
                val _columnIndexOfVectorIconUrl: Int = getColumnIndexOrThrow(_stmt, "vectorIconUrl")
                val _columnIndexOfOrder: Int = getColumnIndexOrThrow(_stmt, "order")
                val _columnIndexOfShopEntryName: Int = getColumnIndexOrThrow(_stmt, "shopEntryName")
                val _columnIndexOfEntryPoint: Int = getColumnIndexOrThrow(_stmt, "entryPoint")
                val _columnIndexOfFromNumber: Int = getColumnIndexOrThrow(_stmt, "from_number")
                val _columnIndexOfFromName: Int = getColumnIndexOrThrow(_stmt, "from_name")
                val _columnIndexOfFromLatitude: Int = getColumnIndexOrThrow(_stmt, "from_latitude")
                val _columnIndexOfFromLongtitude: Int = getColumnIndexOrThrow(_stmt, "from_longtitude")
                val _columnIndexOfToNumber: Int = getColumnIndexOrThrow(_stmt, "to_number")
                val _columnIndexOfToName: Int = getColumnIndexOrThrow(_stmt, "to_name")
                val _columnIndexOfToLatitude: Int = getColumnIndexOrThrow(_stmt, "to_latitude")
                val _columnIndexOfToLongtitude: Int = getColumnIndexOrThrow(_stmt, "to_longtitude")
                val _result: MutableList<SearchHistoryEntity> = mutableListOf<SearchHistoryEntity>()
                // Each step advances to the next row and the loop ends when step returns false, so
                // an empty table yields an empty list.
                while (_stmt.step()) {
                    val _item: SearchHistoryEntity
                    val _tmpId: String
                    // id is read with getText and no NULL check, matching the id that bind always
                    // writes.
                    _tmpId = _stmt.getText(_columnIndexOfId)
                    val _tmpTitle: List<LangModel>?
                    val _tmp: String?
                    if (_stmt.isNull(_columnIndexOfTitle)) {
                        _tmp = null
                    } else {
                        _tmp = _stmt.getText(_columnIndexOfTitle)
                    }
                    // A NULL title column reaches the converter as null, and the converter decides
                    // what that becomes; subtitle and entryPoint below are handled the same way.
                    _tmpTitle = langModelConverter.toLangModelList(_tmp)
                    val _tmpSubtitle: LangModel?
                    val _tmp_1: String?
                    if (_stmt.isNull(_columnIndexOfSubtitle)) {
                        _tmp_1 = null
                    } else {
                        _tmp_1 = _stmt.getText(_columnIndexOfSubtitle)
                    }
                    _tmpSubtitle = langModelConverter.toLangModel(_tmp_1)
                    val _tmpIcon: String?
                    if (_stmt.isNull(_columnIndexOfIcon)) {
                        _tmpIcon = null
                    } else {
                        _tmpIcon = _stmt.getText(_columnIndexOfIcon)
                    }
                    val _tmpType: SearchEntryType
                    // The stored text must be one of the four enum names; anything else makes
                    // __SearchEntryType_stringToEnum throw IllegalArgumentException, which ends
                    // the flow with that exception.
                    _tmpType = __SearchEntryType_stringToEnum(_stmt.getText(_columnIndexOfType))
                    val _tmpCustomerVias: List<CustomerVia>
                    val _tmp_2: String?
                    if (_stmt.isNull(_columnIndexOfCustomerVias)) {
                        _tmp_2 = null
                    } else {
                        _tmp_2 = _stmt.getText(_columnIndexOfCustomerVias)
                    }
                    val _tmpConvertedCustomerVias: List<CustomerVia>? =
                        customerViaConverter.toCustomerViaList(_tmp_2)
                    // customerVias is non-null in the entity, so a null converter result raises
                    // IllegalStateException through error and ends the flow with that exception.
                    if (_tmpConvertedCustomerVias == null) {
                        error("Expected NON-NULL 'kotlin.collections.List<at.oebb.ts.`data`.models.infocards.CustomerVia>', but it was NULL.")
                    } else {
                        _tmpCustomerVias = _tmpConvertedCustomerVias
                    }
                    val _tmpEntrypointId: String?
                    if (_stmt.isNull(_columnIndexOfEntrypointId)) {
                        _tmpEntrypointId = null
                    } else {
                        _tmpEntrypointId = _stmt.getText(_columnIndexOfEntrypointId)
                    }
                    val _tmpSwapDirections: Boolean
                    val _tmp_3: Int
                    // Any nonzero stored value reads as true: 1 and 2 both give true, and only 0
                    // gives false.
                    _tmp_3 = _stmt.getLong(_columnIndexOfSwapDirections).toInt()
                    _tmpSwapDirections = _tmp_3 != 0
                    val _tmpVectorIconUrl: String?
                    if (_stmt.isNull(_columnIndexOfVectorIconUrl)) {
                        _tmpVectorIconUrl = null
                    } else {
                        _tmpVectorIconUrl = _stmt.getText(_columnIndexOfVectorIconUrl)
                    }
                    val _tmpOrder: Int
                    _tmpOrder = _stmt.getLong(_columnIndexOfOrder).toInt()
                    val _tmpShopEntryName: String?
                    if (_stmt.isNull(_columnIndexOfShopEntryName)) {
                        _tmpShopEntryName = null
                    } else {
                        _tmpShopEntryName = _stmt.getText(_columnIndexOfShopEntryName)
                    }
                    val _tmpEntryPoint: EntryPoint?
                    val _tmp_4: String?
                    if (_stmt.isNull(_columnIndexOfEntryPoint)) {
                        _tmp_4 = null
                    } else {
                        _tmp_4 = _stmt.getText(_columnIndexOfEntryPoint)
                    }
                    _tmpEntryPoint = entryPointConverter.toEntryPoint(_tmp_4)
                    val _tmpFrom: Station?
                    val _tmp_5: Int?
                    if (
                        _stmt.isNull(_columnIndexOfFromNumber) &&
                        _stmt.isNull(_columnIndexOfFromName) &&
                        _stmt.isNull(_columnIndexOfFromLatitude) &&
                        _stmt.isNull(_columnIndexOfFromLongtitude)
                    ) {
                        _tmpFrom = null
                    } else {
                        if (_stmt.isNull(_columnIndexOfFromNumber)) {
                            _tmp_5 = null
                        } else {
                            _tmp_5 = _stmt.getLong(_columnIndexOfFromNumber).toInt()
                        }
                        val _tmpName: String?
                        if (_stmt.isNull(_columnIndexOfFromName)) {
                            _tmpName = null
                        } else {
                            _tmpName = _stmt.getText(_columnIndexOfFromName)
                        }
                        val _tmpLatitude: Double?
                        if (_stmt.isNull(_columnIndexOfFromLatitude)) {
                            _tmpLatitude = null
                        } else {
                            _tmpLatitude = _stmt.getDouble(_columnIndexOfFromLatitude)
                        }
                        val _tmpLongtitude: Double?
                        if (_stmt.isNull(_columnIndexOfFromLongtitude)) {
                            _tmpLongtitude = null
                        } else {
                            _tmpLongtitude = _stmt.getDouble(_columnIndexOfFromLongtitude)
                        }
                        _tmpFrom = Station(_tmp_5, _tmpName, _tmpLatitude, _tmpLongtitude)
                    }
                    val _tmpTo: Station?
                    val _tmp_6: Int?
                    if (
                        _stmt.isNull(_columnIndexOfToNumber) &&
                        _stmt.isNull(_columnIndexOfToName) &&
                        _stmt.isNull(_columnIndexOfToLatitude) &&
                        _stmt.isNull(_columnIndexOfToLongtitude)
                    ) {
                        _tmpTo = null
                    } else {
                        if (_stmt.isNull(_columnIndexOfToNumber)) {
                            _tmp_6 = null
                        } else {
                            _tmp_6 = _stmt.getLong(_columnIndexOfToNumber).toInt()
                        }
                        val _tmpName_1: String?
                        if (_stmt.isNull(_columnIndexOfToName)) {
                            _tmpName_1 = null
                        } else {
                            _tmpName_1 = _stmt.getText(_columnIndexOfToName)
                        }
                        val _tmpLatitude_1: Double?
                        if (_stmt.isNull(_columnIndexOfToLatitude)) {
                            _tmpLatitude_1 = null
                        } else {
                            _tmpLatitude_1 = _stmt.getDouble(_columnIndexOfToLatitude)
                        }
                        val _tmpLongtitude_1: Double?
                        if (_stmt.isNull(_columnIndexOfToLongtitude)) {
                            _tmpLongtitude_1 = null
                        } else {
                            _tmpLongtitude_1 = _stmt.getDouble(_columnIndexOfToLongtitude)
                        }
                        _tmpTo = Station(_tmp_6, _tmpName_1, _tmpLatitude_1, _tmpLongtitude_1)
                    }
                    // The arguments are positional and place from and to right after type, which
                    // differs from the column order in createQuery, so inserting or moving one
                    // shifts the meaning of the rest.
                    _item =
                        SearchHistoryEntity(
                            _tmpId,
                            _tmpTitle,
                            _tmpSubtitle,
                            _tmpIcon,
                            _tmpType,
                            _tmpFrom,
                            _tmpTo,
                            _tmpCustomerVias,
                            _tmpEntrypointId,
                            _tmpSwapDirections,
                            _tmpVectorIconUrl,
                            _tmpOrder,
                            _tmpShopEntryName,
                            _tmpEntryPoint,
                        )
                    _result.add(_item)
                }
                _result
            } finally {
                _stmt.close()
            }
        }
        // createFlow observes SearchHistoryEntry and re-runs _action after each write to that
        // table, so each insert, delete, clear or swapDirections call leads to a fresh list being
        // emitted.
        return createFlow(__db, false, arrayOf("SearchHistoryEntry"), _action)
    }

    /**
     * The when has no else branch, so adding a SearchEntryType constant fails compilation until a
     * branch is added here; the same text must then be added to __SearchEntryType_stringToEnum.
     */
    private fun __SearchEntryType_enumToString(_value: SearchEntryType): String = when (_value) {
        SearchEntryType.TIMETABLE -> "TIMETABLE"
        SearchEntryType.SEASON_TICKET -> "SEASON_TICKET"
        SearchEntryType.SHOP_ENTRY -> "SHOP_ENTRY"
        SearchEntryType.RESERVATION_ONLY -> "RESERVATION_ONLY"
    }

    /**
     * Inverse of __SearchEntryType_enumToString; matching is exact and case-sensitive, so for
     * example timetable in lower case throws IllegalArgumentException.
     */
    private fun __SearchEntryType_stringToEnum(_value: String): SearchEntryType = when (_value) {
        "RESERVATION_ONLY" -> SearchEntryType.RESERVATION_ONLY
        "TIMETABLE" -> SearchEntryType.TIMETABLE
        "SEASON_TICKET" -> SearchEntryType.SEASON_TICKET
        "SHOP_ENTRY" -> SearchEntryType.SHOP_ENTRY
        else -> throw IllegalArgumentException("Can't convert value to enum, unknown value: " + _value)
    }

    /**
     * Returns an empty list because this class creates its own converter instances as fields.
     */
    public companion object {
        public fun getRequiredConverters(): List<KClass<out Any>> = emptyList()
    }
}
