/*
 * Maps FavoriteInfoCard objects to and from rows of the FavoriteInfoCard SQLite table through
 * Room's connection-based API. Two statement adapters are built once in init. They bind a card to
 * 22 numbered parameters: structured fields are turned into text by the converter fields, and each
 * nullable station is spread over four columns. The insert and update methods drive those
 * adapters. getAll rebuilds cards from rows in the opposite direction and returns them as a Flow
 * that re-runs when the table changes. The two compound operations run the interface's own default
 * logic inside a single transaction.
 */
package app.discountcard.dao

import androidx.room.EntityDeleteOrUpdateAdapter
import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.coroutines.createFlow
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.getTotalChangedRows
import androidx.room.util.performInTransactionSuspending
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.SQLiteStatement

import at.talrerix.ts.data.local.converter.ConnectionConverter
import at.talrerix.ts.data.local.converter.ConnectionFilterConverter
import at.talrerix.ts.data.local.converter.CustomerViaListConverter
import at.talrerix.ts.data.local.converter.EntryPointConverter
import at.talrerix.ts.data.local.converter.InfoCardOfferListConverter
import at.talrerix.ts.data.local.converter.PassengerListConverter
import at.talrerix.ts.data.local.converter.ValidityInfoConverter
import at.talrerix.ts.data.local.entities.FavoriteInfoCard
import at.talrerix.ts.data.local.entities.InfoCardOffer
import at.talrerix.ts.data.models.apiModels.EntryPoint
import at.talrerix.ts.data.models.hafas.Connection
import at.talrerix.ts.data.models.hafas.ConnectionFilter
import at.talrerix.ts.data.models.hafas.Station
import at.talrerix.ts.data.models.infocards.CustomerVia
import at.talrerix.ts.data.models.infocards.Passenger
import at.talrerix.ts.data.models.infocards.ValidityInfo

import kotlinx.coroutines.flow.Flow

import kotlin.reflect.KClass

/**
 * Implements FavoriteInfoCardDao over the given RoomDatabase. Every query goes through __db. The
 * converter fields below are created once per DAO instance and shared by both write adapters and
 * by getAll.
 */
@Suppress("ktlint")
public class FavoriteInfoCardDao_Impl(
    __db: RoomDatabase,
) : FavoriteInfoCardDao {
    /**
     * Assigned in init and passed to every performSuspending, performInTransactionSuspending and
     * createFlow call, so Room chooses the connection and manages the transaction for each
     * operation.
     */
    private val __db: RoomDatabase

    /**
     * Converts ValidityInfo to and from the text stored in column validityInfo. A null result from
     * fromValidityInfo is stored as SQL NULL, and a NULL column is handed to toValidityInfo as
     * null.
     */
    private val __validityInfoConverter: ValidityInfoConverter = ValidityInfoConverter()

    /**
     * Converts the passengers list for column passengers, with the same null handling as the other
     * converters.
     */
    private val __passengerListConverter: PassengerListConverter = PassengerListConverter()

    /**
     * Converts the customerVias list for column customerVias.
     */
    private val __customerViaListConverter: CustomerViaListConverter = CustomerViaListConverter()

    /**
     * Converts the connections list for column connections through fromConnectionList and
     * toConnectionList.
     */
    private val __connectionListConverter: ConnectionConverter = ConnectionConverter()

    /**
     * Converts the filter value for column filter.
     */
    private val __connectionFilterConverter: ConnectionFilterConverter = ConnectionFilterConverter()

    /**
     * Converts the infoCardOffers list for column infoCardOffers.
     */
    private val __infoCardOfferListConverter: InfoCardOfferListConverter =
        InfoCardOfferListConverter()

    /**
     * Converts the entrypoint value for column entrypoint.
     */
    private val __entryPointConverter: EntryPointConverter = EntryPointConverter()

    /**
     * Used by insert and insertAll. Because its query is INSERT OR IGNORE, a row that would break
     * a constraint, such as a duplicate key, is skipped instead of raising an error, so these
     * inserts never overwrite a stored card.
     */
    private val __insertAdapterOfFavoriteInfoCard: EntityInsertAdapter<FavoriteInfoCard>

    /**
     * Used by update. Its query finds the row by id; when no stored row has that id, nothing
     * changes and no error is raised.
     */
    private val __updateAdapterOfFavoriteInfoCard: EntityDeleteOrUpdateAdapter<FavoriteInfoCard>
    init {
        this.__db = __db
        this.__insertAdapterOfFavoriteInfoCard = object : EntityInsertAdapter<FavoriteInfoCard>() {
            // The column list fixes the parameter numbers: the n-th column takes the n-th ?, so
            // bind below must use the same numbering. Adding a column means changing this list,
            // the bind method and both adapters' indices after it. `order` is backticked because
            // ORDER is an SQL keyword.
            protected override fun createQuery(): String =
                    "INSERT OR IGNORE INTO `FavoriteInfoCard` (`id`,`order`,`validityInfo`,`passengers`,`customerVias`,`connections`,`filter`,`connectionCount`,`enableTwoClickBuy`,`type`,`infoCardOffers`,`currentIndex`,`isFaulty`,`entrypoint`,`from_number`,`from_name`,`from_latitude`,`from_longtitude`,`to_number`,`to_name`,`to_latitude`,`to_longtitude`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)"

            // Parameters are 1-based. A nullable converted value goes to bindNull when the
            // converter returns null and to bindText otherwise. Int fields are widened with toLong
            // because SQLite integers are 64-bit.
            protected override fun bind(statement: SQLiteStatement, entity: FavoriteInfoCard) {
                statement.bindText(1, entity.id)
                statement.bindLong(2, entity.order.toLong())
                val _tmpValidityInfo: String? =
                        __validityInfoConverter.fromValidityInfo(entity.validityInfo)
                if (_tmpValidityInfo == null) {
                    statement.bindNull(3)
                } else {
                    statement.bindText(3, _tmpValidityInfo)
                }
                val _tmpPassengers: String? =
                        __passengerListConverter.fromPassengerList(entity.passengers)
                if (_tmpPassengers == null) {
                    statement.bindNull(4)
                } else {
                    statement.bindText(4, _tmpPassengers)
                }
                val _tmpCustomerVias: String? =
                        __customerViaListConverter.fromCustomerViaList(entity.customerVias)
                if (_tmpCustomerVias == null) {
                    statement.bindNull(5)
                } else {
                    statement.bindText(5, _tmpCustomerVias)
                }
                val _tmpConnections: String? =
                        __connectionListConverter.fromConnectionList(entity.connections)
                if (_tmpConnections == null) {
                    statement.bindNull(6)
                } else {
                    statement.bindText(6, _tmpConnections)
                }
                val _tmpFilter: String? =
                        __connectionFilterConverter.fromConnectionFilter(entity.filter)
                if (_tmpFilter == null) {
                    statement.bindNull(7)
                } else {
                    statement.bindText(7, _tmpFilter)
                }
                statement.bindLong(8, entity.connectionCount.toLong())
                // Three states are kept apart: true becomes 1, false becomes 0, and null stays
                // NULL. getAll maps NULL back to null rather than false.
                val _tmpEnableTwoClickBuy: Int? = entity.enableTwoClickBuy?.let { it
                    if(it) 1 else 0
                }
                if (_tmpEnableTwoClickBuy == null) {
                    statement.bindNull(9)
                } else {
                    statement.bindLong(9, _tmpEnableTwoClickBuy.toLong())
                }
                // type and id go straight to bindText with no null branch, so both are non-null on
                // the entity, and getAll reads them back without a null check.
                statement.bindText(10, entity.type)
                val _tmpInfoCardOffers: String? =
                        __infoCardOfferListConverter.fromInfoCardOfferList(entity.infoCardOffers)
                if (_tmpInfoCardOffers == null) {
                    statement.bindNull(11)
                } else {
                    statement.bindText(11, _tmpInfoCardOffers)
                }
                statement.bindLong(12, entity.currentIndex.toLong())
                // isFaulty is non-null, so this DAO always writes 1 or 0 here. getAll reads any
                // non-zero value as true.
                statement.bindLong(13, (if (entity.isFaulty) 1 else 0).toLong())
                val _tmpEntrypoint: String? = __entryPointConverter.fromEntryPoint(entity.entrypoint)
                if (_tmpEntrypoint == null) {
                    statement.bindNull(14)
                } else {
                    statement.bindText(14, _tmpEntrypoint)
                }
                // A present station spreads over four columns, each nullable on its own; an absent
                // station binds NULL to all four. For example, from = null and from =
                // Station(null, null, null, null) both produce four NULLs, and getAll returns null
                // for both.
                val _tmpFrom: Station? = entity.from
                if (_tmpFrom != null) {
                    val _tmpFromNumber: Int? = _tmpFrom.number
                    if (_tmpFromNumber == null) {
                        statement.bindNull(15)
                    } else {
                        statement.bindLong(15, _tmpFromNumber.toLong())
                    }
                    val _tmpFromName: String? = _tmpFrom.name
                    if (_tmpFromName == null) {
                        statement.bindNull(16)
                    } else {
                        statement.bindText(16, _tmpFromName)
                    }
                    val _tmpFromLatitude: Double? = _tmpFrom.latitude
                    if (_tmpFromLatitude == null) {
                        statement.bindNull(17)
                    } else {
                        statement.bindDouble(17, _tmpFromLatitude)
                    }
                    val _tmpFromLongtitude: Double? = _tmpFrom.longtitude
                    if (_tmpFromLongtitude == null) {
                        statement.bindNull(18)
                    } else {
                        statement.bindDouble(18, _tmpFromLongtitude)
                    }
                } else {
                    statement.bindNull(15)
                    statement.bindNull(16)
                    statement.bindNull(17)
                    statement.bindNull(18)
                }
                // Same layout for the destination station, using parameters 19 to 22.
                val _tmpTo: Station? = entity.to
                if (_tmpTo != null) {
                    val _tmpToNumber: Int? = _tmpTo.number
                    if (_tmpToNumber == null) {
                        statement.bindNull(19)
                    } else {
                        statement.bindLong(19, _tmpToNumber.toLong())
                    }
                    val _tmpToName: String? = _tmpTo.name
                    if (_tmpToName == null) {
                        statement.bindNull(20)
                    } else {
                        statement.bindText(20, _tmpToName)
                    }
                    val _tmpToLatitude: Double? = _tmpTo.latitude
                    if (_tmpToLatitude == null) {
                        statement.bindNull(21)
                    } else {
                        statement.bindDouble(21, _tmpToLatitude)
                    }
                    val _tmpToLongtitude: Double? = _tmpTo.longtitude
                    if (_tmpToLongtitude == null) {
                        statement.bindNull(22)
                    } else {
                        statement.bindDouble(22, _tmpToLongtitude)
                    }
                } else {
                    statement.bindNull(19)
                    statement.bindNull(20)
                    statement.bindNull(21)
                    statement.bindNull(22)
                }
            }
        }
        // Binds the same 22 values in the same order as the insert adapter, then the id again as
        // parameter 23 for the WHERE clause.
        this.__updateAdapterOfFavoriteInfoCard = object : EntityDeleteOrUpdateAdapter<FavoriteInfoCard>() {
            // SET also writes id, using the same value it is matched on, so the row key stays as
            // it was. With OR REPLACE, if the new values clash with a uniqueness constraint held
            // by another row, SQLite deletes that other row so this update can proceed.
            protected override fun createQuery(): String =
                    "UPDATE OR REPLACE `FavoriteInfoCard` SET `id` = ?,`order` = ?,`validityInfo` = ?,`passengers` = ?,`customerVias` = ?,`connections` = ?,`filter` = ?,`connectionCount` = ?,`enableTwoClickBuy` = ?,`type` = ?,`infoCardOffers` = ?,`currentIndex` = ?,`isFaulty` = ?,`entrypoint` = ?,`from_number` = ?,`from_name` = ?,`from_latitude` = ?,`from_longtitude` = ?,`to_number` = ?,`to_name` = ?,`to_latitude` = ?,`to_longtitude` = ? WHERE `id` = ?"

            // Indices 1 to 22 must stay in step with the insert adapter's bind. If one is changed
            // without the other, updates write values into the wrong columns.
            protected override fun bind(statement: SQLiteStatement, entity: FavoriteInfoCard) {
                statement.bindText(1, entity.id)
                statement.bindLong(2, entity.order.toLong())
                val _tmpValidityInfo: String? =
                        __validityInfoConverter.fromValidityInfo(entity.validityInfo)
                if (_tmpValidityInfo == null) {
                    statement.bindNull(3)
                } else {
                    statement.bindText(3, _tmpValidityInfo)
                }
                val _tmpPassengers: String? =
                        __passengerListConverter.fromPassengerList(entity.passengers)
                if (_tmpPassengers == null) {
                    statement.bindNull(4)
                } else {
                    statement.bindText(4, _tmpPassengers)
                }
                val _tmpCustomerVias: String? =
                        __customerViaListConverter.fromCustomerViaList(entity.customerVias)
                if (_tmpCustomerVias == null) {
                    statement.bindNull(5)
                } else {
                    statement.bindText(5, _tmpCustomerVias)
                }
                val _tmpConnections: String? =
                        __connectionListConverter.fromConnectionList(entity.connections)
                if (_tmpConnections == null) {
                    statement.bindNull(6)
                } else {
                    statement.bindText(6, _tmpConnections)
                }
                val _tmpFilter: String? =
                        __connectionFilterConverter.fromConnectionFilter(entity.filter)
                if (_tmpFilter == null) {
                    statement.bindNull(7)
                } else {
                    statement.bindText(7, _tmpFilter)
                }
                statement.bindLong(8, entity.connectionCount.toLong())
                val _tmpEnableTwoClickBuy: Int? = entity.enableTwoClickBuy?.let { it
                    if(it) 1 else 0
                }
                if (_tmpEnableTwoClickBuy == null) {
                    statement.bindNull(9)
                } else {
                    statement.bindLong(9, _tmpEnableTwoClickBuy.toLong())
                }
                statement.bindText(10, entity.type)
                val _tmpInfoCardOffers: String? =
                        __infoCardOfferListConverter.fromInfoCardOfferList(entity.infoCardOffers)
                if (_tmpInfoCardOffers == null) {
                    statement.bindNull(11)
                } else {
                    statement.bindText(11, _tmpInfoCardOffers)
                }
                statement.bindLong(12, entity.currentIndex.toLong())
                statement.bindLong(13, (if (entity.isFaulty) 1 else 0).toLong())
                val _tmpEntrypoint: String? = __entryPointConverter.fromEntryPoint(entity.entrypoint)
                if (_tmpEntrypoint == null) {
                    statement.bindNull(14)
                } else {
                    statement.bindText(14, _tmpEntrypoint)
                }
                val _tmpFrom: Station? = entity.from
                if (_tmpFrom != null) {
                    val _tmpFromNumber: Int? = _tmpFrom.number
                    if (_tmpFromNumber == null) {
                        statement.bindNull(15)
                    } else {
                        statement.bindLong(15, _tmpFromNumber.toLong())
                    }
                    val _tmpFromName: String? = _tmpFrom.name
                    if (_tmpFromName == null) {
                        statement.bindNull(16)
                    } else {
                        statement.bindText(16, _tmpFromName)
                    }
                    val _tmpFromLatitude: Double? = _tmpFrom.latitude
                    if (_tmpFromLatitude == null) {
                        statement.bindNull(17)
                    } else {
                        statement.bindDouble(17, _tmpFromLatitude)
                    }
                    val _tmpFromLongtitude: Double? = _tmpFrom.longtitude
                    if (_tmpFromLongtitude == null) {
                        statement.bindNull(18)
                    } else {
                        statement.bindDouble(18, _tmpFromLongtitude)
                    }
                } else {
                    statement.bindNull(15)
                    statement.bindNull(16)
                    statement.bindNull(17)
                    statement.bindNull(18)
                }
                val _tmpTo: Station? = entity.to
                if (_tmpTo != null) {
                    val _tmpToNumber: Int? = _tmpTo.number
                    if (_tmpToNumber == null) {
                        statement.bindNull(19)
                    } else {
                        statement.bindLong(19, _tmpToNumber.toLong())
                    }
                    val _tmpToName: String? = _tmpTo.name
                    if (_tmpToName == null) {
                        statement.bindNull(20)
                    } else {
                        statement.bindText(20, _tmpToName)
                    }
                    val _tmpToLatitude: Double? = _tmpTo.latitude
                    if (_tmpToLatitude == null) {
                        statement.bindNull(21)
                    } else {
                        statement.bindDouble(21, _tmpToLatitude)
                    }
                    val _tmpToLongtitude: Double? = _tmpTo.longtitude
                    if (_tmpToLongtitude == null) {
                        statement.bindNull(22)
                    } else {
                        statement.bindDouble(22, _tmpToLongtitude)
                    }
                } else {
                    statement.bindNull(19)
                    statement.bindNull(20)
                    statement.bindNull(21)
                    statement.bindNull(22)
                }
                // The same id as parameter 1, used here only to find the row to change.
                statement.bindText(23, entity.id)
            }
        }
    }

    /**
     * Runs as a writable statement inside a transaction. Deleting an id that is not stored changes
     * nothing and raises no error.
     */
    override suspend fun deleteById(id: String) {
        performSuspending(__db, false, true,
                object : Function1<SQLiteConnection, Unit> {
            override operator fun invoke(_connection: SQLiteConnection) {
                // The id is matched exactly with =.
                val _stmt: SQLiteStatement = _connection.prepare("DELETE FROM FavoriteInfoCard WHERE id = ?")
                try {
                    // Starts at 1 because SQLite statement parameters are 1-based.
                    var _argIndex: Int = 1
                    _stmt.bindText(_argIndex, id)
                    // A single step runs the DELETE to completion; no rows come back.
                    _stmt.step()
                } finally {
                    // Closing in finally frees the statement even when binding or stepping throws.
                    _stmt.close()
                }
            }
        })
    }

    /**
     * Inserts all cards under one transaction through the shared insert adapter and returns one id
     * per input card, in input order. An empty list writes nothing. If any insert throws, the
     * whole batch rolls back, but cards skipped by OR IGNORE do not throw.
     */
    override suspend fun insertAll(favoriteInfoCards: List<FavoriteInfoCard>): List<Long> {
        val _result: List<Long> = performSuspending(__db, false,
                true, object : Function1<SQLiteConnection, List<Long>> {
            override operator fun invoke(_connection: SQLiteConnection): List<Long> {
                val _result: List<Long> =
                        __insertAdapterOfFavoriteInfoCard.insertAndReturnIdsList(_connection, favoriteInfoCards)
                return _result
            }
        })
        return _result
    }

    /**
     * Returns the value the insert adapter reports for this card. A card skipped by OR IGNORE
     * writes no row, and the stored card with that key is left as it was.
     */
    override suspend fun insert(favoriteInfoCard: FavoriteInfoCard): Long {
        val _result: Long = performSuspending(__db, false, true,
                object : Function1<SQLiteConnection, Long> {
            override operator fun invoke(_connection: SQLiteConnection): Long {
                val _result: Long = __insertAdapterOfFavoriteInfoCard.insertAndReturnId(_connection, favoriteInfoCard)
                return _result
            }
        })
        return _result
    }

    /**
     * The body is the interface's own default implementation, run here inside one transaction. All
     * database work it does therefore commits together, or rolls back together if any step throws.
     */
    public override suspend fun insertOrUpdate(card: FavoriteInfoCard) {
        performInTransactionSuspending(__db) {
            super@FavoriteInfoCardDao_Impl.insertOrUpdate(card)
        }
    }

    /**
     * createFlow watches the FavoriteInfoCard table. The query runs when the Flow is collected and
     * again after changes to that table, and each run emits a freshly built list.
     */
    override fun getAll(): Flow<List<FavoriteInfoCard>> {
        // Rows with equal order values come back in no guaranteed sequence relative to each other.
        val _sql: String = "SELECT * FROM FavoriteInfoCard ORDER BY `order`"
        return createFlow(__db, false,
                arrayOf<String>("FavoriteInfoCard"), object : Function1<SQLiteConnection, List<FavoriteInfoCard>> {
            override operator fun invoke(_connection: SQLiteConnection): List<FavoriteInfoCard> {
                val _stmt: SQLiteStatement = _connection.prepare(_sql)
                try {
                    // Column indices are looked up by name once per query run, before the row
                    // loop, and the lookup throws if a column is missing. A renamed column
                    // therefore fails here instead of reading the wrong data. With SELECT *, the
                    // actual numbers depend on the table's column order.
                    val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
                    val _columnIndexOfOrder: Int = getColumnIndexOrThrow(_stmt, "order")
                    val _columnIndexOfValidityInfo: Int = getColumnIndexOrThrow(_stmt, "validityInfo")
                    val _columnIndexOfPassengers: Int = getColumnIndexOrThrow(_stmt, "passengers")
                    val _columnIndexOfCustomerVias: Int = getColumnIndexOrThrow(_stmt, "customerVias")
                    val _columnIndexOfConnections: Int = getColumnIndexOrThrow(_stmt, "connections")
                    val _columnIndexOfFilter: Int = getColumnIndexOrThrow(_stmt, "filter")
                    val _columnIndexOfConnectionCount: Int = getColumnIndexOrThrow(_stmt, "connectionCount")
                    val _columnIndexOfEnableTwoClickBuy: Int = getColumnIndexOrThrow(_stmt, "enableTwoClickBuy")
                    val _columnIndexOfType: Int = getColumnIndexOrThrow(_stmt, "type")
                    val _columnIndexOfInfoCardOffers: Int = getColumnIndexOrThrow(_stmt, "infoCardOffers")
                    val _columnIndexOfCurrentIndex: Int = getColumnIndexOrThrow(_stmt, "currentIndex")
                    val _columnIndexOfIsFaulty: Int = getColumnIndexOrThrow(_stmt, "isFaulty")
                    val _columnIndexOfEntrypoint: Int = getColumnIndexOrThrow(_stmt, "entrypoint")
                    val _columnIndexOfFromNumber: Int = getColumnIndexOrThrow(_stmt, "from_number")
                    val _columnIndexOfFromName: Int = getColumnIndexOrThrow(_stmt, "from_name")
                    val _columnIndexOfFromLatitude: Int = getColumnIndexOrThrow(_stmt, "from_latitude")
                    val _columnIndexOfFromLongtitude: Int = getColumnIndexOrThrow(_stmt, "from_longtitude")
                    val _columnIndexOfToNumber: Int = getColumnIndexOrThrow(_stmt, "to_number")
                    val _columnIndexOfToName: Int = getColumnIndexOrThrow(_stmt, "to_name")
                    val _columnIndexOfToLatitude: Int = getColumnIndexOrThrow(_stmt, "to_latitude")
                    val _columnIndexOfToLongtitude: Int = getColumnIndexOrThrow(_stmt, "to_longtitude")
                    // An empty table yields an empty list, never null.
                    val _result: MutableList<FavoriteInfoCard> = ArrayList<FavoriteInfoCard>()
                    while (_stmt.step()) {
                        val _item: FavoriteInfoCard
                        val _tmpId: String
                        _tmpId = _stmt.getText(_columnIndexOfId)
                        val _tmpOrder: Int
                        // Integers come back as Long and are narrowed with toInt, which keeps the
                        // low 32 bits. Values written by this DAO fit, since they started as Int.
                        _tmpOrder = _stmt.getLong(_columnIndexOfOrder).toInt()
                        val _tmpValidityInfo: ValidityInfo?
                        val _tmp: String?
                        if (_stmt.isNull(_columnIndexOfValidityInfo)) {
                            _tmp = null
                        } else {
                            _tmp = _stmt.getText(_columnIndexOfValidityInfo)
                        }
                        // A NULL column reaches the converter as null; what comes back in that
                        // case is decided by the converter.
                        _tmpValidityInfo = __validityInfoConverter.toValidityInfo(_tmp)
                        val _tmpPassengers: List<Passenger>?
                        val _tmp_1: String?
                        if (_stmt.isNull(_columnIndexOfPassengers)) {
                            _tmp_1 = null
                        } else {
                            _tmp_1 = _stmt.getText(_columnIndexOfPassengers)
                        }
                        _tmpPassengers = __passengerListConverter.toPassengerList(_tmp_1)
                        val _tmpCustomerVias: List<CustomerVia>?
                        val _tmp_2: String?
                        if (_stmt.isNull(_columnIndexOfCustomerVias)) {
                            _tmp_2 = null
                        } else {
                            _tmp_2 = _stmt.getText(_columnIndexOfCustomerVias)
                        }
                        _tmpCustomerVias = __customerViaListConverter.toCustomerViaList(_tmp_2)
                        val _tmpConnections: List<Connection>?
                        val _tmp_3: String?
                        if (_stmt.isNull(_columnIndexOfConnections)) {
                            _tmp_3 = null
                        } else {
                            _tmp_3 = _stmt.getText(_columnIndexOfConnections)
                        }
                        _tmpConnections = __connectionListConverter.toConnectionList(_tmp_3)
                        val _tmpFilter: ConnectionFilter?
                        val _tmp_4: String?
                        if (_stmt.isNull(_columnIndexOfFilter)) {
                            _tmp_4 = null
                        } else {
                            _tmp_4 = _stmt.getText(_columnIndexOfFilter)
                        }
                        _tmpFilter = __connectionFilterConverter.toConnectionFilter(_tmp_4)
                        val _tmpConnectionCount: Int
                        // Read without a NULL check, matching the non-null bindLong on the write
                        // side.
                        _tmpConnectionCount = _stmt.getLong(_columnIndexOfConnectionCount).toInt()
                        val _tmpEnableTwoClickBuy: Boolean?
                        val _tmp_5: Int?
                        if (_stmt.isNull(_columnIndexOfEnableTwoClickBuy)) {
                            _tmp_5 = null
                        } else {
                            _tmp_5 = _stmt.getLong(_columnIndexOfEnableTwoClickBuy).toInt()
                        }
                        // NULL stays null, 0 gives false, and any other number gives true; for
                        // example, 1 and 2 both give true.
                        _tmpEnableTwoClickBuy = _tmp_5?.let { it != 0 }
                        val _tmpType: String
                        // Read without a NULL check, matching the non-null bindText of type on the
                        // write side.
                        _tmpType = _stmt.getText(_columnIndexOfType)
                        val _tmpInfoCardOffers: List<InfoCardOffer>?
                        val _tmp_6: String?
                        if (_stmt.isNull(_columnIndexOfInfoCardOffers)) {
                            _tmp_6 = null
                        } else {
                            _tmp_6 = _stmt.getText(_columnIndexOfInfoCardOffers)
                        }
                        _tmpInfoCardOffers = __infoCardOfferListConverter.toInfoCardOfferList(_tmp_6)
                        val _tmpCurrentIndex: Int
                        _tmpCurrentIndex = _stmt.getLong(_columnIndexOfCurrentIndex).toInt()
                        val _tmpIsFaulty: Boolean
                        val _tmp_7: Int
                        _tmp_7 = _stmt.getLong(_columnIndexOfIsFaulty).toInt()
                        // Not checked for NULL, because both write adapters always bind 1 or 0 for
                        // this column.
                        _tmpIsFaulty = _tmp_7 != 0
                        val _tmpEntrypoint: EntryPoint?
                        val _tmp_8: String?
                        if (_stmt.isNull(_columnIndexOfEntrypoint)) {
                            _tmp_8 = null
                        } else {
                            _tmp_8 = _stmt.getText(_columnIndexOfEntrypoint)
                        }
                        _tmpEntrypoint = __entryPointConverter.toEntryPoint(_tmp_8)
                        // An embedded station is null only when all of its columns are null.
                        val _tmpFrom: Station?
                        if ((_stmt.isNull(_columnIndexOfFromNumber) &&
                                    _stmt.isNull(_columnIndexOfFromName)) &&
                                _stmt.isNull(_columnIndexOfFromLatitude) &&
                                _stmt.isNull(_columnIndexOfFromLongtitude)) {
                            _tmpFrom = null
                        } else {
                            val _tmpNumber: Int?
                            if (_stmt.isNull(_columnIndexOfFromNumber)) {
                                _tmpNumber = null
                            } else {
                                _tmpNumber = _stmt.getLong(_columnIndexOfFromNumber).toInt()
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
                            // Reached when at least one column has a value; the others become null
                            // fields. For example, only from_name set gives Station(null, name,
                            // null, null).
                            _tmpFrom = Station(_tmpNumber, _tmpName, _tmpLatitude, _tmpLongtitude)
                        }
                        val _tmpTo: Station?
                        if ((_stmt.isNull(_columnIndexOfToNumber) && _stmt.isNull(_columnIndexOfToName)) &&
                                _stmt.isNull(_columnIndexOfToLatitude) &&
                                _stmt.isNull(_columnIndexOfToLongtitude)) {
                            _tmpTo = null
                        } else {
                            val _tmpNumber_1: Int?
                            if (_stmt.isNull(_columnIndexOfToNumber)) {
                                _tmpNumber_1 = null
                            } else {
                                _tmpNumber_1 = _stmt.getLong(_columnIndexOfToNumber).toInt()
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
                            // Same rule for the destination: a Station is built as soon as any one
                            // of the four to_ columns is non-NULL.
                            _tmpTo = Station(_tmpNumber_1, _tmpName_1, _tmpLatitude_1, _tmpLongtitude_1)
                        }
                        // Arguments are positional, and the constructor takes from and to third
                        // and fourth, unlike the column order. This call must match the
                        // FavoriteInfoCard constructor exactly, or values land in the wrong
                        // properties.
                        _item =
                                FavoriteInfoCard(_tmpId,_tmpOrder,_tmpFrom,_tmpTo,_tmpValidityInfo,_tmpPassengers,_tmpCustomerVias,_tmpConnections,_tmpFilter,_tmpConnectionCount,_tmpEnableTwoClickBuy,_tmpType,_tmpInfoCardOffers,_tmpCurrentIndex,_tmpIsFaulty,_tmpEntrypoint)
                        _result.add(_item)
                    }
                    // Returning inside try still runs the finally block, so the statement is
                    // closed before the list reaches createFlow.
                    return _result
                } finally {
                    _stmt.close()
                }
            }
        })
    }

    /**
     * Writes through the update adapter inside a transaction. The method returns nothing, and a
     * card whose id is not stored leaves the table unchanged.
     */
    override suspend fun update(favoriteInfoCard: FavoriteInfoCard) {
        performSuspending(__db, false, true,
                object : Function1<SQLiteConnection, Unit> {
            override operator fun invoke(_connection: SQLiteConnection) {
                // handle binds the card through the update adapter's bind and runs the UPDATE OR
                // REPLACE statement on this connection.
                __updateAdapterOfFavoriteInfoCard.handle(_connection, favoriteInfoCard)
            }
        })
    }

    /**
     * Like insertOrUpdate, runs the interface's default body inside one transaction, so its steps
     * commit as one unit or roll back together if any step throws.
     */
    override suspend fun clearAllAndInsert(favoriteInfoCards: List<FavoriteInfoCard>) {
        performInTransactionSuspending(__db) {
            super@FavoriteInfoCardDao_Impl.clearAllAndInsert(favoriteInfoCards)
        }
    }

    /**
     * Removes every row and returns how many were removed. An empty table gives 0.
     */
    override suspend fun deleteAll(): Int {
        return performSuspending(__db, false, true,
                object : Function1<SQLiteConnection, Int> {
            override operator fun invoke(_connection: SQLiteConnection): Int {
                var _result: Int
                val _stmt: SQLiteStatement = _connection.prepare("DELETE FROM FavoriteInfoCard")
                try {
                    // One step executes the whole DELETE; it produces no result rows.
                    _stmt.step()
                    // Read right after the step on the same connection, so the count reflects the
                    // rows this DELETE removed.
                    _result = getTotalChangedRows(_connection)
                } finally {
                    _stmt.close()
                }
                return _result
            }
        })
    }

    public companion object {
        /**
         * Reports no converters for the database to supply, because this class creates its own
         * converter instances in its field initializers.
         */
        public fun getRequiredConverters(): List<KClass<*>> = emptyList()
    }
}
