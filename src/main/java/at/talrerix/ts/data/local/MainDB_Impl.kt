/*
 * Implements the app's Room database over eleven SQLite tables. TicketInfoCard is the parent of
 * four of them, and the others hold favourites, discount cards, search history and widget links.
 * On opening the file, Room uses the delegate from createOpenDelegate. A new file gets
 * createAllTables. An older version goes through onPreMigrate, the migrations from
 * createAutoMigrations, and then onValidateSchema, which compares every table's columns, defaults,
 * foreign keys and indices with what the file holds and stops at the first mismatch. onOpen then
 * turns on foreign key enforcement, which the cascading deletes rely on, and starts the tracker
 * built in createInvalidationTracker. DAO objects are built lazily and handed out by the accessors
 * at the end.
 */
package at.talrerix.ts.data.local

import app.data.storage.Migration12To13
import app.data.storage.Migration14To15
import app.data.storage.Migration15To16
import app.data.storage.Migration16To17
import app.data.storage.Migration17To18
import app.data.storage.Migration18To19
import app.data.storage.Migration19To20
import app.data.storage.Migration21To22
import app.data.storage.Migration22To23
import app.data.storage.Migration23To24
import app.data.storage.Migration24To25
import app.data.storage.Migration25To26
import app.data.storage.Migration26To27
import app.data.storage.Migration28To29
import app.data.storage.Migration31To32
import app.data.storage.Migration32To33
import app.data.storage.Migration33To34
import app.data.storage.Migration34To35
import app.data.storage.Migration3To4
import app.data.storage.Migration5To6
import app.data.storage.Migration7To8
import app.data.storage.Migration9To10

import app.discountcard.dao.DeviceTicketDao
import app.discountcard.dao.DeviceTicketDaoImpl
import app.discountcard.dao.DisabledUndoDao
import app.discountcard.dao.DisabledUndoDaoImpl
import app.discountcard.dao.DiscountCardDao
import app.discountcard.dao.DiscountCardsDao_Impl
import app.discountcard.dao.FavoriteInfoCardDao
import app.discountcard.dao.FavoriteInfoCardDao_Impl
import app.discountcard.dao.KkmsDiscountCardDao
import app.discountcard.dao.KkmsDiscountCardDaoImpl
import app.discountcard.dao.OrderItemDao
import app.discountcard.dao.OrderItemDaoImpl
import app.discountcard.dao.RelationshipDao
import app.discountcard.dao.RelationshipDaoImpl
import app.discountcard.dao.SearchHistoryDao
import app.discountcard.dao.SearchHistoryDaoImpl
import app.discountcard.dao.TicketInfoCardDao
import dao.TicketInfoCardDaoImpl
import app.discountcard.dao.UserAddedDiscountCardDao
import app.discountcard.dao.UserAddedDiscountCardDao_Impl
import app.discountcard.dao.WidgetRelationshipDao
import app.discountcard.dao.WidgetRelationshipDaoImpl

import androidx.room.InvalidationTracker
import androidx.room.RoomOpenDelegate
import androidx.room.migration.AutoMigrationSpec
import androidx.room.migration.Migration
import androidx.room.util.TableInfo
import androidx.room.util.dropFtsSyncTriggers
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.execSQL
import kotlin.reflect.KClass

/**
 * Each of the eleven private fields wraps one DAO implementation built with this database, so no
 * DAO exists until its accessor is first called, and the same object is returned from then on.
 * Kotlin's default lazy mode synchronizes that first construction, so two threads asking at once
 * still get one instance. The overrides after the fields describe the schema to Room: which tables
 * to watch and clear, how to create, drop and check them, and which migrations lead up to version
 * 36.
 */
@Suppress("UNCHECKED_CAST", "DEPRECATION")
class MainDB_Impl : MainDB() {

    /**
     * Backs ticketInfoCardDao(). Opening the database does not build it; only the first call to
     * that accessor does.
     */
    private val _ticketInfoCardDao by lazy {
        TicketInfoCardDaoImpl(this@MainDB_Impl)
    }

    private val _favoriteInfoCardDao by lazy {
        FavoriteInfoCardDao_Impl(this@MainDB_Impl)
    }

    private val _deviceTicketDao by lazy {
        DeviceTicketDaoImpl(this@MainDB_Impl)
    }

    /**
     * Backs orderItemDao(). Like every field here, the lambda captures this database object, so
     * each database instance owns its own DAO objects and two database instances never share one.
     */
    private val _orderItemDao by lazy {
        OrderItemDaoImpl(this@MainDB_Impl)
    }

    private val _disabledUndoDao by lazy {
        DisabledUndoDaoImpl(this@MainDB_Impl)
    }

    private val _kkmsDiscountCardDao by lazy {
        KkmsDiscountCardDaoImpl(this@MainDB_Impl)
    }

    private val _discountCardDao by lazy {
        DiscountCardsDao_Impl(this@MainDB_Impl)
    }

    private val _searchHistoryDao by lazy {
        SearchHistoryDaoImpl(this@MainDB_Impl)
    }

    private val _userAddedDiscountCardDao by lazy {
        UserAddedDiscountCardDao_Impl(this@MainDB_Impl)
    }

    private val _widgetRelationshipDao by lazy {
        WidgetRelationshipDaoImpl(this@MainDB_Impl)
    }

    /**
     * Backs relationshipDao(), the one DAO whose name matches none of the table names listed
     * below; which tables it touches is decided by its own implementation.
     */
    private val _relationshipDao by lazy {
        RelationshipDaoImpl(this@MainDB_Impl)
    }

    /**
     * Builds Room's change tracker for the eleven tables named here. Observable DAO queries are
     * re-run when a write touches one of these tables, so a table left off this list would change
     * without notifying its observers. All eleven tables made in createAllTables appear here, and
     * a new table needs an entry in both places.
     */
    override fun createInvalidationTracker(): InvalidationTracker {
        // Empty because createAllTables makes no FTS tables; otherwise this map would link each
        // FTS table to the table whose content it indexes.
        val shadowTablesMap = mutableMapOf<String, String>()
        // Empty because the schema declares no views. An entry would map a view to the tables it
        // reads, so that a write to those tables also notifies observers of the view.
        val viewTables = mutableMapOf<String, Set<String>>()

        return InvalidationTracker(
            this,
            shadowTablesMap,
            viewTables,
            "TicketInfoCard",
            "FavoriteInfoCard",
            "DeviceTicket",
            "OrderItem",
            "DisabledUndo",
            "KkmsDiscountCard",
            "SearchHistoryEntry",
            "DiscountCard",
            "UserAddedDiscountCard",
            "WidgetRelationship",
            "DiscountCardWidgetRelationship"
        )
    }

    /**
     * Deletes every row from all eleven tables but keeps the tables, the schema and the stored
     * version. Passing true tells Room the schema has foreign keys, so it defers their checks
     * until the delete transaction commits. Because of that, the order of names in this list does
     * not have to put child tables such as DeviceTicket, OrderItem, DisabledUndo and
     * WidgetRelationship before TicketInfoCard.
     */
    override fun clearAllTables() {
        super.performClear(
            true,
            "TicketInfoCard",
            "FavoriteInfoCard",
            "DeviceTicket",
            "OrderItem",
            "DisabledUndo",
            "KkmsDiscountCard",
            "SearchHistoryEntry",
            "DiscountCard",
            "UserAddedDiscountCard",
            "WidgetRelationship",
            "DiscountCardWidgetRelationship"
        )
    }

    /**
     * Gives Room version 36 and two identity strings. On each open, Room compares the string
     * stored in room_master_table with these, and a mismatch at the same version makes it refuse
     * the file. A schema change therefore needs a new version number, a migration, new identity
     * strings and matching changes in createAllTables and onValidateSchema, all together.
     */
    override fun createOpenDelegate(): RoomOpenDelegate {
        val _openDelegate =
            object : RoomOpenDelegate(
                36, "dbe7cf3ef932bb19b9ff33521861a9cb",
                "2aea9c3a433a34699c2f9f7e56475d3f"
            ) {
                // Runs when Room creates the database from scratch and builds the version 36
                // layout directly, so a fresh install never passes through the migration list.
                // Every statement uses IF NOT EXISTS, so running it over tables that already exist
                // leaves those tables and their rows as they are.
                override fun createAllTables(connection: SQLiteConnection) {
                    // TicketInfoCard is the table referenced by every foreign key in this schema.
                    // Its id is TEXT, and so are the child columns that point at it:
                    // DeviceTicket.orderPartId, OrderItem.id, DisabledUndo.orderPartId and
                    // WidgetRelationship.infocardId. Keep the columns declared with DEFAULT
                    // clauses as they are, because onValidateSchema expects the same defaults,
                    // null and 0 included.
                    connection.execSQL(
                        "CREATE TABLE IF NOT EXISTS `TicketInfoCard` (`id` TEXT NOT NULL, `validityInfo` TEXT, `passengers` TEXT, `connection` TEXT, `state` TEXT, `acquisitionInfo` TEXT, `orderItemType` TEXT, `datetimeValidFrom` TEXT, `datetimeValidTo` TEXT, `validTo` TEXT, `deviceId` TEXT, `route` TEXT, `productDescriptions` TEXT, `isInsured` INTEGER NOT NULL, `isPastJourney` INTEGER, `relevantReductions` TEXT, `isAnonymous` INTEGER NOT NULL DEFAULT 0, `sortDate` TEXT, `reducedScope` TEXT DEFAULT null, `timetableWarning` TEXT DEFAULT null, `multiplierInfo` TEXT DEFAULT null, `entrypoint` TEXT DEFAULT null, `lastHafasFetch` TEXT DEFAULT null, `cardItems` TEXT DEFAULT null, `validatedWithDevice` INTEGER DEFAULT null, PRIMARY KEY(`id`))"
                    )
                    // FavoriteInfoCard has no foreign keys. Its from_ and to_ column groups have
                    // the same eight-column shape as in SearchHistoryEntry, and their names,
                    // including from_longtitude and to_longtitude, have to stay exactly as written
                    // because the check below compares names as text.
                    connection.execSQL(
                        "CREATE TABLE IF NOT EXISTS `FavoriteInfoCard` (`id` TEXT NOT NULL, `order` INTEGER NOT NULL, `validityInfo` TEXT, `passengers` TEXT, `customerVias` TEXT, `connections` TEXT, `filter` TEXT, `connectionCount` INTEGER NOT NULL, `enableTwoClickBuy` INTEGER, `type` TEXT NOT NULL, `infoCardOffers` TEXT, `currentIndex` INTEGER NOT NULL, `isFaulty` INTEGER NOT NULL DEFAULT 0, `entrypoint` TEXT DEFAULT null, `from_number` INTEGER, `from_name` TEXT, `from_latitude` REAL, `from_longtitude` REAL, `to_number` INTEGER, `to_name` TEXT, `to_latitude` REAL, `to_longtitude` REAL, PRIMARY KEY(`id`))"
                    )
                    // ON DELETE CASCADE removes a device ticket when its TicketInfoCard row is
                    // deleted, but only while foreign keys are enforced, which onOpen turns on.
                    // orderPartId is nullable, and SQLite skips the check for a NULL key, so a
                    // device ticket with no parent card is accepted.
                    connection.execSQL(
                        "CREATE TABLE IF NOT EXISTS `DeviceTicket` (`id` TEXT NOT NULL, `position` INTEGER NOT NULL, `orderPartId` TEXT, `ticket` TEXT, `ticketPath` TEXT, `aztecCode` TEXT, `aztecCodePath` TEXT, `validFrom` TEXT, `validTo` TEXT, `from` TEXT, `to` TEXT, PRIMARY KEY(`id`), FOREIGN KEY(`orderPartId`) REFERENCES `TicketInfoCard`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )"
                    )
                    // OrderItem uses its own primary key as the foreign key. Each order item
                    // therefore shares its id with one TicketInfoCard row, a card can have at most
                    // one order item, and deleting the card deletes it. With enforcement on,
                    // inserting an order item before its card is rejected.
                    connection.execSQL(
                        "CREATE TABLE IF NOT EXISTS `OrderItem` (`id` TEXT NOT NULL, `orderId` TEXT NOT NULL, `discountCardLinks` TEXT NOT NULL, `insuranceData` TEXT, `insured` INTEGER NOT NULL, `cancellationText` TEXT, `cancellationPossible` INTEGER NOT NULL, `orderTime` TEXT, `calendarInformation` TEXT, `validFrom` TEXT, `validTo` TEXT, `undoTimespan` INTEGER NOT NULL, `tickets` TEXT NOT NULL, `cardItems` TEXT NOT NULL, `multiplierInfo` TEXT, `payment` TEXT, `productDescriptions` TEXT NOT NULL, `validityInfo` TEXT, `deviceId` TEXT, `deviceType` TEXT, PRIMARY KEY(`id`), FOREIGN KEY(`id`) REFERENCES `TicketInfoCard`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )"
                    )
                    // AUTOINCREMENT makes SQLite hand out increasing ids that are not reused after
                    // deletes. It also keeps its counter in SQLite's internal sqlite_sequence
                    // table, which does not appear in the table lists here. Nothing makes
                    // orderPartId unique, so several rows may point at the same card, and all of
                    // them go when that card is deleted.
                    connection.execSQL(
                        "CREATE TABLE IF NOT EXISTS `DisabledUndo` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `orderPartId` TEXT NOT NULL, FOREIGN KEY(`orderPartId`) REFERENCES `TicketInfoCard`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )"
                    )
                    // cardId and ownerIdentification default to 0 and to the quoted text
                    // UNSPECIFIED, so an insert that leaves them out still satisfies NOT NULL. The
                    // person_ columns are five nullable TEXT columns stored inline, unlike
                    // DiscountCard, which keeps person in a single column.
                    connection.execSQL(
                        "CREATE TABLE IF NOT EXISTS `KkmsDiscountCard` (`kkmsCardId` INTEGER NOT NULL, `cardNumber` TEXT, `name` TEXT, `validFrom` TEXT, `validTo` TEXT, `cardNavigation` TEXT, `aztecCode` TEXT, `order` INTEGER NOT NULL, `aztecCodePath` TEXT DEFAULT null, `cardId` INTEGER NOT NULL DEFAULT 0, `ownerIdentification` TEXT NOT NULL DEFAULT 'UNSPECIFIED', `person_birthDate` TEXT, `person_firstName` TEXT, `person_lastName` TEXT, `person_titlePrefix` TEXT, `person_titleSuffix` TEXT, PRIMARY KEY(`kkmsCardId`))"
                    )
                    // Search history rows are keyed by a TEXT id. swapDirections and order default
                    // to 0, so rows inserted without them all share the value 0 until they are
                    // updated.
                    connection.execSQL(
                        "CREATE TABLE IF NOT EXISTS `SearchHistoryEntry` (`id` TEXT NOT NULL, `title` TEXT, `subtitle` TEXT, `icon` TEXT, `type` TEXT NOT NULL, `customerVias` TEXT NOT NULL, `entrypointId` TEXT, `swapDirections` INTEGER NOT NULL DEFAULT 0, `vectorIconUrl` TEXT DEFAULT null, `order` INTEGER NOT NULL DEFAULT 0, `shopEntryName` TEXT DEFAULT null, `entryPoint` TEXT DEFAULT null, `from_number` INTEGER, `from_name` TEXT, `from_latitude` REAL, `from_longtitude` REAL, `to_number` INTEGER, `to_name` TEXT, `to_latitude` REAL, `to_longtitude` REAL, PRIMARY KEY(`id`))"
                    )
                    // DiscountCard uses orderPartId as its primary key but declares no foreign
                    // key, unlike the tables above. Deleting a TicketInfoCard therefore leaves a
                    // discount card with the same orderPartId in place.
                    connection.execSQL(
                        "CREATE TABLE IF NOT EXISTS `DiscountCard` (`orderPartId` TEXT NOT NULL, `cardNumber` TEXT, `name` TEXT, `validFrom` TEXT, `validTo` TEXT, `person` TEXT, `cardNavigation` TEXT, `productTypes` TEXT DEFAULT null, `image` TEXT, `order` INTEGER NOT NULL, `text2speech` TEXT DEFAULT null, `sequence` INTEGER DEFAULT null, `revision` INTEGER DEFAULT null, `imageFilePath` TEXT DEFAULT null, `cardId` INTEGER NOT NULL DEFAULT 0, `ownerIdentification` TEXT NOT NULL DEFAULT 'UNSPECIFIED', PRIMARY KEY(`orderPartId`))"
                    )
                    // No column here has a DEFAULT clause. cardNumber, order, sequence, revision
                    // and zipCode are NOT NULL, so every insert has to supply them. That differs
                    // from DiscountCard, where sequence and revision are nullable with DEFAULT
                    // null.
                    connection.execSQL(
                        "CREATE TABLE IF NOT EXISTS `UserAddedDiscountCard` (`id` INTEGER NOT NULL, `cardNumber` TEXT NOT NULL, `name` TEXT, `validFrom` TEXT, `validTo` TEXT, `person` TEXT, `order` INTEGER NOT NULL, `text2speech` TEXT, `sequence` INTEGER NOT NULL, `revision` INTEGER NOT NULL, `imageFilePath` TEXT, `zipCode` TEXT NOT NULL, PRIMARY KEY(`id`))"
                    )
                    // widgetId is the key, so each widget points at exactly one ticket info card.
                    // Deleting that card removes the widget link through the cascade.
                    connection.execSQL(
                        "CREATE TABLE IF NOT EXISTS `WidgetRelationship` (`widgetId` INTEGER NOT NULL, `infocardId` TEXT NOT NULL, PRIMARY KEY(`widgetId`), FOREIGN KEY(`infocardId`) REFERENCES `TicketInfoCard`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )"
                    )
                    // Both reference columns are nullable and carry no foreign key. A row may name
                    // a KkmsDiscountCard id, a DiscountCard orderPartId, both or neither, and
                    // deleting a card does not remove the row.
                    connection.execSQL(
                        "CREATE TABLE IF NOT EXISTS `DiscountCardWidgetRelationship` (`widgetId` INTEGER NOT NULL, `kkmsCardId` INTEGER, `orderPartId` TEXT, PRIMARY KEY(`widgetId`))"
                    )
                    // Room's own bookkeeping table. Room reads its single row's identity_hash on
                    // each open to confirm that the file matches this schema.
                    connection.execSQL(
                        "CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)"
                    )
                    // The value written here is the same string as the first identity string given
                    // to the delegate; if one is edited without the other, the next open reports a
                    // mismatch. INSERT OR REPLACE keeps one row under the fixed id when this runs
                    // again.
                    connection.execSQL(
                        "INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'dbe7cf3ef932bb19b9ff33521861a9cb')"
                    )
                }

                // Drops the eleven app tables but leaves room_master_table in place. Room uses
                // this when it falls back to rebuilding the database, and every row in these
                // tables is lost.
                override fun dropAllTables(connection: SQLiteConnection) {
                    connection.execSQL("DROP TABLE IF EXISTS `TicketInfoCard`")
                    connection.execSQL("DROP TABLE IF EXISTS `FavoriteInfoCard`")
                    connection.execSQL("DROP TABLE IF EXISTS `DeviceTicket`")
                    connection.execSQL("DROP TABLE IF EXISTS `OrderItem`")
                    connection.execSQL("DROP TABLE IF EXISTS `DisabledUndo`")
                    connection.execSQL("DROP TABLE IF EXISTS `KkmsDiscountCard`")
                    connection.execSQL("DROP TABLE IF EXISTS `SearchHistoryEntry`")
                    connection.execSQL("DROP TABLE IF EXISTS `DiscountCard`")
                    connection.execSQL("DROP TABLE IF EXISTS `UserAddedDiscountCard`")
                    connection.execSQL("DROP TABLE IF EXISTS `WidgetRelationship`")
                    connection.execSQL("DROP TABLE IF EXISTS `DiscountCardWidgetRelationship`")
                }

                // Left empty: no rows are seeded when the database is first created.
                override fun onCreate(connection: SQLiteConnection) {
                }

                override fun onOpen(connection: SQLiteConnection) {
                    connection.execSQL("PRAGMA foreign_keys = ON")
                    // Sets up, on this connection, the tracking declared in
                    // createInvalidationTracker. It runs after creation or migration, so the
                    // tables it tracks already exist.
                    this@MainDB_Impl.internalInitInvalidationTracker(connection)
                }

                // Left empty: by the time Room calls this, the migrations and onValidateSchema
                // have already run.
                override fun onPostMigrate(connection: SQLiteConnection) {
                }

                // Runs before the migrations and removes any FTS content sync triggers Room may
                // have left, so that steps which rebuild tables do not collide with them. This
                // schema declares no FTS tables.
                override fun onPreMigrate(connection: SQLiteConnection) {
                    dropFtsSyncTriggers(connection)
                }

                // Compares each table's expected schema with the one found in the database.
                override fun onValidateSchema(connection: SQLiteConnection): RoomOpenDelegate.ValidationResult {
                    // For each table in turn, an expected TableInfo is built and compared with
                    // TableInfo.read, which loads the live columns, foreign keys and indices from
                    // the connection. The method returns on the first mismatch, so later tables go
                    // unchecked and only one difference is reported per attempt. A false result
                    // stops Room from using the database.
                    val columnsTicketInfoCard: MutableMap<String, TableInfo.Column> = LinkedHashMap<String, TableInfo.Column>();
                    // Column arguments are: name, SQL type, NOT NULL, position within the primary
                    // key (0 when the column is not part of it), then the DEFAULT clause as SQL
                    // text.
                    columnsTicketInfoCard.put(
                        "id",
                        TableInfo.Column("id", "TEXT", true, 1 /* primary key */, null, 1)
                    );
                    columnsTicketInfoCard.put("validityInfo", TableInfo.Column("validityInfo", "TEXT", false, 0, null, 1));
                    columnsTicketInfoCard.put("passengers", TableInfo.Column("passengers", "TEXT", false, 0, null, 1));
                    columnsTicketInfoCard.put("connection", TableInfo.Column("connection", "TEXT", false, 0, null, 1));
                    columnsTicketInfoCard.put("state", TableInfo.Column("state", "TEXT", false, 0, null, 1));
                    columnsTicketInfoCard.put("acquisitionInfo", TableInfo.Column("acquisitionInfo", "TEXT", false, 0, null, 1));
                    columnsTicketInfoCard.put("orderItemType", TableInfo.Column("orderItemType", "TEXT", false, 0, null, 1));
                    columnsTicketInfoCard.put("datetimeValidFrom", TableInfo.Column("datetimeValidFrom", "TEXT", false, 0, null, 1));
                    columnsTicketInfoCard.put("datetimeValidTo", TableInfo.Column("datetimeValidTo", "TEXT", false, 0, null, 1));
                    columnsTicketInfoCard.put("validTo", TableInfo.Column("validTo", "TEXT", false, 0, null, 1));
                    columnsTicketInfoCard.put("deviceId", TableInfo.Column("deviceId", "TEXT", false, 0, null, 1));
                    columnsTicketInfoCard.put("route", TableInfo.Column("route", "TEXT", false, 0, null, 1));
                    columnsTicketInfoCard.put("productDescriptions", TableInfo.Column("productDescriptions", "TEXT", false, 0, null, 1));
                    // NOT NULL with no default, matching createAllTables, so a TicketInfoCard
                    // insert must always give isInsured a value.
                    columnsTicketInfoCard.put("isInsured", TableInfo.Column("isInsured", "INTEGER", true, 0, null, 1));
                    columnsTicketInfoCard.put("isPastJourney", TableInfo.Column("isPastJourney", "INTEGER", false, 0, null, 1));
                    columnsTicketInfoCard.put("relevantReductions", TableInfo.Column("relevantReductions", "TEXT", false, 0, null, 1));
                    // The default is compared as clause text: "0" matches DEFAULT 0 in the CREATE
                    // statement, while a Kotlin null means the column was declared with no DEFAULT
                    // clause at all.
                    columnsTicketInfoCard.put(
                        "isAnonymous",
                        TableInfo.Column("isAnonymous", "INTEGER", true, 0, "0", 1)
                    );
                    columnsTicketInfoCard.put("sortDate", TableInfo.Column("sortDate", "TEXT", false, 0, null, 1));
                    // The string "null" is not the same as Kotlin null. It stands for an explicit
                    // DEFAULT null clause, which is how reducedScope and the six columns after it
                    // are declared in createAllTables.
                    columnsTicketInfoCard.put(
                        "reducedScope",
                        TableInfo.Column("reducedScope", "TEXT", false, 0, "null", 1)
                    );
                    columnsTicketInfoCard.put(
                        "timetableWarning",
                        TableInfo.Column("timetableWarning", "TEXT", false, 0, "null", 1)
                    );
                    columnsTicketInfoCard.put(
                        "multiplierInfo",
                        TableInfo.Column("multiplierInfo", "TEXT", false, 0, "null", 1)
                    );
                    columnsTicketInfoCard.put(
                        "entrypoint",
                        TableInfo.Column("entrypoint", "TEXT", false, 0, "null", 1)
                    );
                    columnsTicketInfoCard.put(
                        "lastHafasFetch",
                        TableInfo.Column("lastHafasFetch", "TEXT", false, 0, "null", 1)
                    );
                    columnsTicketInfoCard.put(
                        "cardItems",
                        TableInfo.Column("cardItems", "TEXT", false, 0, "null", 1)
                    );
                    columnsTicketInfoCard.put(
                        "validatedWithDevice",
                        TableInfo.Column("validatedWithDevice", "INTEGER", false, 0, "null", 1)
                    );
                    // TicketInfoCard declares no foreign keys or indices, so both sets stay empty.
                    // Equality also compares these sets, so a migration that adds an index or a
                    // key would make this check fail.
                    val foreignKeysTicketInfoCard = LinkedHashSet<TableInfo.ForeignKey>();
                    val indicesTicketInfoCard = LinkedHashSet<TableInfo.Index>();
                    val infoTicketInfoCard = TableInfo(
                        "TicketInfoCard",
                        columnsTicketInfoCard,
                        foreignKeysTicketInfoCard,
                        indicesTicketInfoCard
                    );
                    // Reads the table as SQLite reports it. For a table missing from the file, the
                    // result has no columns, so the comparison fails.
                    val existingTicketInfoCard = TableInfo.read(connection, "TicketInfoCard");
                    if (!infoTicketInfoCard.equals(existingTicketInfoCard)) {
                        // The message pairs the table name with a class name and prints both
                        // layouts, so a failure log shows the expected and found definitions side
                        // by side.
                        return RoomOpenDelegate.ValidationResult(
                            false,
                            "TicketInfoCard(at.talrerix.ts.data.local.entities.TicketInfoCardEntity).\n Expected:\n" + infoTicketInfoCard + "\n Found:\n" + existingTicketInfoCard
                        );
                    }
                    val columnsFavoriteInfoCard = LinkedHashMap<String, TableInfo.Column>();
                    columnsFavoriteInfoCard.put(
                        "id",
                        TableInfo.Column("id", "TEXT", true, 1 /* primary key */, null, 1)
                    );
                    // In the SQL, order is quoted because it is a keyword; here it is compared as
                    // a plain name.
                    columnsFavoriteInfoCard.put(
                        "order",
                        TableInfo.Column("order", "INTEGER", true, 0, null, 1)
                    );
                    columnsFavoriteInfoCard.put("validityInfo", TableInfo.Column("validityInfo", "TEXT", false, 0, null, 1));
                    columnsFavoriteInfoCard.put("passengers", TableInfo.Column("passengers", "TEXT", false, 0, null, 1));
                    columnsFavoriteInfoCard.put(
                        "customerVias",
                        TableInfo.Column("customerVias", "TEXT", false, 0, null, 1)
                    );
                    columnsFavoriteInfoCard.put(
                        "connections",
                        TableInfo.Column("connections", "TEXT", false, 0, null, 1)
                    );
                    columnsFavoriteInfoCard.put("filter", TableInfo.Column("filter", "TEXT", false, 0, null, 1));
                    columnsFavoriteInfoCard.put(
                        "connectionCount",
                        TableInfo.Column("connectionCount", "INTEGER", true, 0, null, 1)
                    );
                    columnsFavoriteInfoCard.put(
                        "enableTwoClickBuy",
                        TableInfo.Column("enableTwoClickBuy", "INTEGER", false, 0, null, 1)
                    );
                    // NOT NULL with no default, so each FavoriteInfoCard insert must supply type,
                    // along with order, connectionCount and currentIndex.
                    columnsFavoriteInfoCard.put("type", TableInfo.Column("type", "TEXT", true, 0, null, 1));
                    columnsFavoriteInfoCard.put(
                        "infoCardOffers",
                        TableInfo.Column("infoCardOffers", "TEXT", false, 0, null, 1)
                    );
                    columnsFavoriteInfoCard.put(
                        "currentIndex",
                        TableInfo.Column("currentIndex", "INTEGER", true, 0, null, 1)
                    );
                    // isFaulty and entrypoint are the only defaulted columns in FavoriteInfoCard,
                    // with 0 and an explicit null, matching the CREATE statement.
                    columnsFavoriteInfoCard.put(
                        "isFaulty",
                        TableInfo.Column("isFaulty", "INTEGER", true, 0, "0", 1)
                    );
                    columnsFavoriteInfoCard.put(
                        "entrypoint",
                        TableInfo.Column("entrypoint", "TEXT", false, 0, "null", 1)
                    );
                    // The eight from_ and to_ columns are nullable and have no defaults; the REAL
                    // columns must stay REAL, since the type text is part of the comparison.
                    columnsFavoriteInfoCard.put("from_number", TableInfo.Column("from_number", "INTEGER", false, 0, null, 1));
                    columnsFavoriteInfoCard.put("from_name", TableInfo.Column("from_name", "TEXT", false, 0, null, 1));
                    columnsFavoriteInfoCard.put("from_latitude", TableInfo.Column("from_latitude", "REAL", false, 0, null, 1));
                    columnsFavoriteInfoCard.put(
                        "from_longtitude",
                        TableInfo.Column("from_longtitude", "REAL", false, 0, null, 1)
                    );
                    columnsFavoriteInfoCard.put("to_number", TableInfo.Column("to_number", "INTEGER", false, 0, null, 1));
                    columnsFavoriteInfoCard.put("to_name", TableInfo.Column("to_name", "TEXT", false, 0, null, 1));
                    columnsFavoriteInfoCard.put("to_latitude", TableInfo.Column("to_latitude", "REAL", false, 0, null, 1));
                    columnsFavoriteInfoCard.put(
                        "to_longtitude",
                        TableInfo.Column("to_longtitude", "REAL", false, 0, null, 1)
                    );
                    val foreignKeysFavoriteInfoCard = LinkedHashSet<TableInfo.ForeignKey>();
                    val indicesFavoriteInfoCard = LinkedHashSet<TableInfo.Index>();
                    val infoFavoriteInfoCard = TableInfo(
                        "FavoriteInfoCard",
                        columnsFavoriteInfoCard,
                        foreignKeysFavoriteInfoCard,
                        indicesFavoriteInfoCard
                    );
                    val existingFavoriteInfoCard = TableInfo.read(connection, "FavoriteInfoCard");
                    if (!infoFavoriteInfoCard.equals(existingFavoriteInfoCard)) {
                        return RoomOpenDelegate.ValidationResult(
                            false,
                            "FavoriteInfoCard(at.talrerix.ts.data.local.entities.FavoriteInfoCard).\n Expected:\n" + infoFavoriteInfoCard + "\n Found:\n" + existingFavoriteInfoCard
                        );
                    }
                    val columnsDeviceTicket = LinkedHashMap<String, TableInfo.Column>();
                    columnsDeviceTicket.put(
                        "id",
                        TableInfo.Column("id", "TEXT", true, 1 /* primary key */, null, 1)
                    );
                    columnsDeviceTicket.put("position", TableInfo.Column("position", "INTEGER", true, 0, null, 1));
                    columnsDeviceTicket.put(
                        "orderPartId",
                        TableInfo.Column("orderPartId", "TEXT", false, 0, null, 1)
                    );
                    columnsDeviceTicket.put("ticket", TableInfo.Column("ticket", "TEXT", false, 0, null, 1));
                    columnsDeviceTicket.put("ticketPath", TableInfo.Column("ticketPath", "TEXT", false, 0, null, 1));
                    columnsDeviceTicket.put("aztecCode", TableInfo.Column("aztecCode", "TEXT", false, 0, null, 1));
                    columnsDeviceTicket.put(
                        "aztecCodePath",
                        TableInfo.Column("aztecCodePath", "TEXT", false, 0, null, 1)
                    );
                    columnsDeviceTicket.put("validFrom", TableInfo.Column("validFrom", "TEXT", false, 0, null, 1));
                    columnsDeviceTicket.put("validTo", TableInfo.Column("validTo", "TEXT", false, 0, null, 1));
                    columnsDeviceTicket.put("from", TableInfo.Column("from", "TEXT", false, 0, null, 1));
                    columnsDeviceTicket.put("to", TableInfo.Column("to", "TEXT", false, 0, null, 1));
                    // Foreign keys are compared field by field: referenced table, ON DELETE, ON
                    // UPDATE, then the local and referenced column lists. A migration that
                    // recreates DeviceTicket without ON DELETE CASCADE fails here even if every
                    // column matches.
                    val foreignKeysDeviceTicket = LinkedHashSet<TableInfo.ForeignKey>();
                    foreignKeysDeviceTicket.add(
                        TableInfo.ForeignKey(
                            "TicketInfoCard",
                            "CASCADE",
                            "NO ACTION",
                            listOf("orderPartId"),
                            listOf("id")
                        )
                    );
                    val indicesDeviceTicket = LinkedHashSet<TableInfo.Index>();
                    val infoDeviceTicket = TableInfo(
                        "DeviceTicket",
                        columnsDeviceTicket,
                        foreignKeysDeviceTicket,
                        indicesDeviceTicket
                    );
                    val existingDeviceTicket = TableInfo.read(connection, "DeviceTicket");
                    if (!infoDeviceTicket.equals(existingDeviceTicket)) {
                        return RoomOpenDelegate.ValidationResult(
                            false,
                            "DeviceTicket(at.talrerix.ts.data.models.deviceTicket.DeviceTicketEntity).\n Expected:\n" + infoDeviceTicket + "\n Found:\n" + existingDeviceTicket
                        );
                    }
                    val columnsOrderItem = LinkedHashMap<String, TableInfo.Column>();
                    columnsOrderItem.put(
                        "id",
                        TableInfo.Column("id", "TEXT", true, 1 /* primary key */, null, 1)
                    );
                    // orderId, discountCardLinks, tickets, cardItems and productDescriptions are
                    // NOT NULL without defaults, so each order item insert must supply all of
                    // them.
                    columnsOrderItem.put("orderId", TableInfo.Column("orderId", "TEXT", true, 0, null, 1));
                    columnsOrderItem.put(
                        "discountCardLinks",
                        TableInfo.Column("discountCardLinks", "TEXT", true, 0, null, 1)
                    );
                    columnsOrderItem.put(
                        "insuranceData",
                        TableInfo.Column("insuranceData", "TEXT", false, 0, null, 1)
                    );
                    columnsOrderItem.put("insured", TableInfo.Column("insured", "INTEGER", true, 0, null, 1));
                    columnsOrderItem.put(
                        "cancellationText",
                        TableInfo.Column("cancellationText", "TEXT", false, 0, null, 1)
                    );
                    columnsOrderItem.put(
                        "cancellationPossible",
                        TableInfo.Column("cancellationPossible", "INTEGER", true, 0, null, 1)
                    );
                    columnsOrderItem.put("orderTime", TableInfo.Column("orderTime", "TEXT", false, 0, null, 1));
                    columnsOrderItem.put(
                        "calendarInformation",
                        TableInfo.Column("calendarInformation", "TEXT", false, 0, null, 1)
                    );
                    columnsOrderItem.put("validFrom", TableInfo.Column("validFrom", "TEXT", false, 0, null, 1));
                    columnsOrderItem.put("validTo", TableInfo.Column("validTo", "TEXT", false, 0, null, 1));
                    columnsOrderItem.put(
                        "undoTimespan",
                        TableInfo.Column("undoTimespan", "INTEGER", true, 0, null, 1)
                    );
                    columnsOrderItem.put("tickets", TableInfo.Column("tickets", "TEXT", true, 0, null, 1));
                    columnsOrderItem.put("cardItems", TableInfo.Column("cardItems", "TEXT", true, 0, null, 1));
                    columnsOrderItem.put(
                        "multiplierInfo",
                        TableInfo.Column("multiplierInfo", "TEXT", false, 0, null, 1)
                    );
                    columnsOrderItem.put("payment", TableInfo.Column("payment", "TEXT", false, 0, null, 1));
                    columnsOrderItem.put(
                        "productDescriptions",
                        TableInfo.Column("productDescriptions", "TEXT", true, 0, null, 1)
                    );
                    columnsOrderItem.put(
                        "validityInfo",
                        TableInfo.Column("validityInfo", "TEXT", false, 0, null, 1)
                    );
                    columnsOrderItem.put("deviceId", TableInfo.Column("deviceId", "TEXT", false, 0, null, 1));
                    columnsOrderItem.put("deviceType", TableInfo.Column("deviceType", "TEXT", false, 0, null, 1));
                    val foreignKeysOrderItem = LinkedHashSet<TableInfo.ForeignKey>();
                    // Both column lists hold id: the OrderItem key points at the TicketInfoCard
                    // key with the same value.
                    foreignKeysOrderItem.add(
                        TableInfo.ForeignKey(
                            "TicketInfoCard",
                            "CASCADE",
                            "NO ACTION",
                            listOf("id"),
                            listOf("id")
                        )
                    );
                    val indicesOrderItem = LinkedHashSet<TableInfo.Index>();
                    val infoOrderItem = TableInfo(
                        "OrderItem",
                        columnsOrderItem,
                        foreignKeysOrderItem,
                        indicesOrderItem
                    );
                    val existingOrderItem = TableInfo.read(connection, "OrderItem");
                    if (!infoOrderItem.equals(existingOrderItem)) {
                        return RoomOpenDelegate.ValidationResult(
                            false,
                            "OrderItem(at.talrerix.ts.data.local.entities.OrderItemEntity).\n Expected:\n" + infoOrderItem + "\n Found:\n" + existingOrderItem
                        );
                    }
                    // Only the two columns, their key and the foreign key are compared.
                    // AUTOINCREMENT is not among the details TableInfo reads, so it plays no part
                    // in this check.
                    val columnsDisabledUndo = LinkedHashMap<String, TableInfo.Column>();
                    columnsDisabledUndo.put(
                        "id",
                        TableInfo.Column("id", "INTEGER", true, 1 /* primary key */, null, 1)
                    );
                    // NOT NULL here, unlike DeviceTicket.orderPartId, so every DisabledUndo row
                    // has to name an existing card once enforcement is on.
                    columnsDisabledUndo.put("orderPartId", TableInfo.Column("orderPartId", "TEXT", true, 0, null, 1));
                    val foreignKeysDisabledUndo = LinkedHashSet<TableInfo.ForeignKey>();
                    foreignKeysDisabledUndo.add(
                        TableInfo.ForeignKey(
                            "TicketInfoCard",
                            "CASCADE",
                            "NO ACTION",
                            listOf("orderPartId"),
                            listOf("id")
                        )
                    );
                    val indicesDisabledUndo = LinkedHashSet<TableInfo.Index>();
                    val infoDisabledUndo = TableInfo(
                        "DisabledUndo",
                        columnsDisabledUndo,
                        foreignKeysDisabledUndo,
                        indicesDisabledUndo
                    );
                    val existingDisabledUndo = TableInfo.read(connection, "DisabledUndo");
                    if (!infoDisabledUndo.equals(existingDisabledUndo)) {
                        return RoomOpenDelegate.ValidationResult(
                            false,
                            "DisabledUndo(at.talrerix.ts.data.models.deviceTicket.DisabledUndo).\n Expected:\n" + infoDisabledUndo + "\n Found:\n" + existingDisabledUndo
                        );
                    }
                    // kkmsCardId is the sole primary key column, position 1.
                    val columnsKkmsDiscountCard = LinkedHashMap<String, TableInfo.Column>();
                    columnsKkmsDiscountCard.put(
                        "kkmsCardId",
                        TableInfo.Column("kkmsCardId", "INTEGER", true, 1 /* primary key */, null, 1)
                    );
                    columnsKkmsDiscountCard.put(
                        "cardNumber",
                        TableInfo.Column("cardNumber", "TEXT", false, 0, null, 1)
                    );
                    columnsKkmsDiscountCard.put("name", TableInfo.Column("name", "TEXT", false, 0, null, 1));
                    columnsKkmsDiscountCard.put("validFrom", TableInfo.Column("validFrom", "TEXT", false, 0, null, 1));
                    columnsKkmsDiscountCard.put("validTo", TableInfo.Column("validTo", "TEXT", false, 0, null, 1));
                    columnsKkmsDiscountCard.put(
                        "cardNavigation",
                        TableInfo.Column("cardNavigation", "TEXT", false, 0, null, 1)
                    );
                    columnsKkmsDiscountCard.put("aztecCode", TableInfo.Column("aztecCode", "TEXT", false, 0, null, 1));
                    columnsKkmsDiscountCard.put("order", TableInfo.Column("order", "INTEGER", true, 0, null, 1));
                    columnsKkmsDiscountCard.put(
                        "aztecCodePath",
                        TableInfo.Column("aztecCodePath", "TEXT", false, 0, "null", 1)
                    );
                    // cardId expects "0", and ownerIdentification expects "'UNSPECIFIED'" with the
                    // inner single quotes. Those quotes are part of the SQL literal in the DEFAULT
                    // clause, so removing them would change the expected text.
                    columnsKkmsDiscountCard.put(
                        "cardId",
                        TableInfo.Column("cardId", "INTEGER", true, 0, "0", 1)
                    );
                    columnsKkmsDiscountCard.put(
                        "ownerIdentification",
                        TableInfo.Column("ownerIdentification", "TEXT", true, 0, "'UNSPECIFIED'", 1)
                    );
                    columnsKkmsDiscountCard.put(
                        "person_birthDate",
                        TableInfo.Column("person_birthDate", "TEXT", false, 0, null, 1)
                    );
                    columnsKkmsDiscountCard.put(
                        "person_firstName",
                        TableInfo.Column("person_firstName", "TEXT", false, 0, null, 1)
                    );
                    columnsKkmsDiscountCard.put(
                        "person_lastName",
                        TableInfo.Column("person_lastName", "TEXT", false, 0, null, 1)
                    );
                    columnsKkmsDiscountCard.put(
                        "person_titlePrefix",
                        TableInfo.Column("person_titlePrefix", "TEXT", false, 0, null, 1)
                    );
                    columnsKkmsDiscountCard.put(
                        "person_titleSuffix",
                        TableInfo.Column("person_titleSuffix", "TEXT", false, 0, null, 1)
                    );
                    val foreignKeysKkmsDiscountCard = LinkedHashSet<TableInfo.ForeignKey>();
                    val indicesKkmsDiscountCard = LinkedHashSet<TableInfo.Index>();
                    val infoKkmsDiscountCard = TableInfo(
                        "KkmsDiscountCard",
                        columnsKkmsDiscountCard,
                        foreignKeysKkmsDiscountCard,
                        indicesKkmsDiscountCard
                    );
                    val existingKkmsDiscountCard = TableInfo.read(connection, "KkmsDiscountCard");
                    if (!infoKkmsDiscountCard.equals(existingKkmsDiscountCard)) {
                        return RoomOpenDelegate.ValidationResult(
                            false,
                            "KkmsDiscountCard(at.talrerix.ts.data.local.entities.discountCard.KkmsDiscountCard).\n Expected:\n" + infoKkmsDiscountCard + "\n Found:\n" + existingKkmsDiscountCard
                        );
                    }
                    // SearchHistoryEntry carries five defaults: 0 for swapDirections and order,
                    // and an explicit null for vectorIconUrl, shopEntryName and entryPoint.
                    // entrypointId and entryPoint are separate columns and are checked separately.
                    val columnsSearchHistoryEntry = LinkedHashMap<String, TableInfo.Column>();
                    columnsSearchHistoryEntry.put(
                        "id",
                        TableInfo.Column("id", "TEXT", true, 1 /* primary key */, null, 1)
                    );
                    columnsSearchHistoryEntry.put("title", TableInfo.Column("title", "TEXT", false, 0, null, 1));
                    columnsSearchHistoryEntry.put("subtitle", TableInfo.Column("subtitle", "TEXT", false, 0, null, 1));
                    columnsSearchHistoryEntry.put("icon", TableInfo.Column("icon", "TEXT", false, 0, null, 1));
                    // type and customerVias are NOT NULL with no default, so a search history
                    // insert must supply both.
                    columnsSearchHistoryEntry.put("type", TableInfo.Column("type", "TEXT", true, 0, null, 1));
                    columnsSearchHistoryEntry.put("customerVias", TableInfo.Column("customerVias", "TEXT", true, 0, null, 1));
                    columnsSearchHistoryEntry.put(
                        "entrypointId",
                        TableInfo.Column("entrypointId", "TEXT", false, 0, null, 1)
                    );
                    columnsSearchHistoryEntry.put(
                        "swapDirections",
                        TableInfo.Column("swapDirections", "INTEGER", true, 0, "0", 1)
                    );
                    columnsSearchHistoryEntry.put(
                        "vectorIconUrl",
                        TableInfo.Column("vectorIconUrl", "TEXT", false, 0, "null", 1)
                    );
                    columnsSearchHistoryEntry.put(
                        "order",
                        TableInfo.Column("order", "INTEGER", true, 0, "0", 1)
                    );
                    columnsSearchHistoryEntry.put(
                        "shopEntryName",
                        TableInfo.Column("shopEntryName", "TEXT", false, 0, "null", 1)
                    );
                    columnsSearchHistoryEntry.put(
                        "entryPoint",
                        TableInfo.Column("entryPoint", "TEXT", false, 0, "null", 1)
                    );
                    columnsSearchHistoryEntry.put(
                        "from_number",
                        TableInfo.Column("from_number", "INTEGER", false, 0, null, 1)
                    );
                    columnsSearchHistoryEntry.put("from_name", TableInfo.Column("from_name", "TEXT", false, 0, null, 1));
                    columnsSearchHistoryEntry.put(
                        "from_latitude",
                        TableInfo.Column("from_latitude", "REAL", false, 0, null, 1)
                    );
                    columnsSearchHistoryEntry.put(
                        "from_longtitude",
                        TableInfo.Column("from_longtitude", "REAL", false, 0, null, 1)
                    );
                    columnsSearchHistoryEntry.put("to_number", TableInfo.Column("to_number", "INTEGER", false, 0, null, 1));
                    columnsSearchHistoryEntry.put("to_name", TableInfo.Column("to_name", "TEXT", false, 0, null, 1));
                    columnsSearchHistoryEntry.put("to_latitude", TableInfo.Column("to_latitude", "REAL", false, 0, null, 1));
                    columnsSearchHistoryEntry.put(
                        "to_longtitude",
                        TableInfo.Column("to_longtitude", "REAL", false, 0, null, 1)
                    );
                    val foreignKeysSearchHistoryEntry = LinkedHashSet<TableInfo.ForeignKey>();
                    val indicesSearchHistoryEntry = LinkedHashSet<TableInfo.Index>();
                    val infoSearchHistoryEntry = TableInfo(
                        "SearchHistoryEntry",
                        columnsSearchHistoryEntry,
                        foreignKeysSearchHistoryEntry,
                        indicesSearchHistoryEntry
                    );
                    val existingSearchHistoryEntry = TableInfo.read(connection, "SearchHistoryEntry");
                    if (!infoSearchHistoryEntry.equals(existingSearchHistoryEntry)) {
                        return RoomOpenDelegate.ValidationResult(
                            false,
                            "SearchHistoryEntry(at.talrerix.ts.data.local.entities.SearchHistoryEntity).\n Expected:\n" + infoSearchHistoryEntry + "\n Found:\n" + existingSearchHistoryEntry
                        );
                    }
                    // DiscountCard is checked with no foreign key, matching its CREATE statement.
                    // Adding one later would mean a migration, a new CREATE statement and an entry
                    // in this set, all together.
                    val columnsDiscountCard = LinkedHashMap<String, TableInfo.Column>();
                    columnsDiscountCard.put(
                        "orderPartId",
                        TableInfo.Column("orderPartId", "TEXT", true, 1 /* primary key */, null, 1)
                    );
                    columnsDiscountCard.put("cardNumber", TableInfo.Column("cardNumber", "TEXT", false, 0, null, 1));
                    columnsDiscountCard.put("name", TableInfo.Column("name", "TEXT", false, 0, null, 1));
                    columnsDiscountCard.put("validFrom", TableInfo.Column("validFrom", "TEXT", false, 0, null, 1));
                    columnsDiscountCard.put("validTo", TableInfo.Column("validTo", "TEXT", false, 0, null, 1));
                    columnsDiscountCard.put("person", TableInfo.Column("person", "TEXT", false, 0, null, 1));
                    columnsDiscountCard.put(
                        "cardNavigation",
                        TableInfo.Column("cardNavigation", "TEXT", false, 0, null, 1)
                    );
                    // Five DiscountCard columns expect an explicit DEFAULT null: productTypes,
                    // text2speech, sequence, revision and imageFilePath. cardId and
                    // ownerIdentification share the defaults used in KkmsDiscountCard.
                    columnsDiscountCard.put(
                        "productTypes",
                        TableInfo.Column("productTypes", "TEXT", false, 0, "null", 1)
                    );
                    columnsDiscountCard.put("image", TableInfo.Column("image", "TEXT", false, 0, null, 1));
                    columnsDiscountCard.put("order", TableInfo.Column("order", "INTEGER", true, 0, null, 1));
                    columnsDiscountCard.put(
                        "text2speech",
                        TableInfo.Column("text2speech", "TEXT", false, 0, "null", 1)
                    );
                    columnsDiscountCard.put(
                        "sequence",
                        TableInfo.Column("sequence", "INTEGER", false, 0, "null", 1)
                    );
                    columnsDiscountCard.put(
                        "revision",
                        TableInfo.Column("revision", "INTEGER", false, 0, "null", 1)
                    );
                    columnsDiscountCard.put(
                        "imageFilePath",
                        TableInfo.Column("imageFilePath", "TEXT", false, 0, "null", 1)
                    );
                    columnsDiscountCard.put(
                        "cardId",
                        TableInfo.Column("cardId", "INTEGER", true, 0, "0", 1)
                    );
                    columnsDiscountCard.put(
                        "ownerIdentification",
                        TableInfo.Column("ownerIdentification", "TEXT", true, 0, "'UNSPECIFIED'", 1)
                    );
                    val foreignKeysDiscountCard = LinkedHashSet<TableInfo.ForeignKey>();
                    val indicesDiscountCard = LinkedHashSet<TableInfo.Index>();
                    val infoDiscountCard = TableInfo(
                        "DiscountCard",
                        columnsDiscountCard,
                        foreignKeysDiscountCard,
                        indicesDiscountCard
                    );
                    val existingDiscountCard = TableInfo.read(connection, "DiscountCard");
                    if (!infoDiscountCard.equals(existingDiscountCard)) {
                        return RoomOpenDelegate.ValidationResult(
                            false,
                            "DiscountCard(at.talrerix.ts.data.local.entities.discountCard.DiscountCardEntity).\n Expected:\n" + infoDiscountCard + "\n Found:\n" + existingDiscountCard
                        );
                    }
                    // UserAddedDiscountCard expects no defaults at all, so every column below
                    // passes null as its default text.
                    val columnsUserAddedDiscountCard = LinkedHashMap<String, TableInfo.Column>();
                    columnsUserAddedDiscountCard.put(
                        "id",
                        TableInfo.Column("id", "INTEGER", true, 1 /* primary key */, null, 1)
                    );
                    columnsUserAddedDiscountCard.put(
                        "cardNumber",
                        TableInfo.Column("cardNumber", "TEXT", true, 0, null, 1)
                    );
                    columnsUserAddedDiscountCard.put("name", TableInfo.Column("name", "TEXT", false, 0, null, 1));
                    columnsUserAddedDiscountCard.put(
                        "validFrom",
                        TableInfo.Column("validFrom", "TEXT", false, 0, null, 1)
                    );
                    columnsUserAddedDiscountCard.put("validTo", TableInfo.Column("validTo", "TEXT", false, 0, null, 1));
                    columnsUserAddedDiscountCard.put("person", TableInfo.Column("person", "TEXT", false, 0, null, 1));
                    columnsUserAddedDiscountCard.put(
                        "order",
                        TableInfo.Column("order", "INTEGER", true, 0, null, 1)
                    );
                    columnsUserAddedDiscountCard.put(
                        "text2speech",
                        TableInfo.Column("text2speech", "TEXT", false, 0, null, 1)
                    );
                    columnsUserAddedDiscountCard.put(
                        "sequence",
                        TableInfo.Column("sequence", "INTEGER", true, 0, null, 1)
                    );
                    columnsUserAddedDiscountCard.put(
                        "revision",
                        TableInfo.Column("revision", "INTEGER", true, 0, null, 1)
                    );
                    columnsUserAddedDiscountCard.put(
                        "imageFilePath",
                        TableInfo.Column("imageFilePath", "TEXT", false, 0, null, 1)
                    );
                    // zipCode is NOT NULL, a column that DiscountCard and KkmsDiscountCard do not
                    // have.
                    columnsUserAddedDiscountCard.put("zipCode", TableInfo.Column("zipCode", "TEXT", true, 0, null, 1));
                    val foreignKeysUserAddedDiscountCard = LinkedHashSet<TableInfo.ForeignKey>();
                    val indicesUserAddedDiscountCard = LinkedHashSet<TableInfo.Index>();
                    val infoUserAddedDiscountCard = TableInfo(
                        "UserAddedDiscountCard",
                        columnsUserAddedDiscountCard,
                        foreignKeysUserAddedDiscountCard,
                        indicesUserAddedDiscountCard
                    );
                    val existingUserAddedDiscountCard = TableInfo.read(connection, "UserAddedDiscountCard");
                    if (!infoUserAddedDiscountCard.equals(existingUserAddedDiscountCard)) {
                        return RoomOpenDelegate.ValidationResult(
                            false,
                            "UserAddedDiscountCard(at.talrerix.ts.data.local.entities.discountCard.UserAddedDiscountCardEntity).\n Expected:\n" + infoUserAddedDiscountCard + "\n Found:\n" + existingUserAddedDiscountCard
                        );
                    }
                    val columnsWidgetRelationship = LinkedHashMap<String, TableInfo.Column>();
                    columnsWidgetRelationship.put(
                        "widgetId",
                        TableInfo.Column("widgetId", "INTEGER", true, 1 /* primary key */, null, 1)
                    );
                    // infocardId is NOT NULL, so every widget link must point at a card, unlike
                    // the nullable references in DiscountCardWidgetRelationship.
                    columnsWidgetRelationship.put(
                        "infocardId",
                        TableInfo.Column("infocardId", "TEXT", true, 0, null, 1)
                    );
                    val foreignKeysWidgetRelationship = LinkedHashSet<TableInfo.ForeignKey>();
                    // This is the fourth cascade onto TicketInfoCard, checked in the same way as
                    // those on DeviceTicket, OrderItem and DisabledUndo.
                    foreignKeysWidgetRelationship.add(
                        TableInfo.ForeignKey(
                            "TicketInfoCard",
                            "CASCADE",
                            "NO ACTION",
                            listOf("infocardId"),
                            listOf("id")
                        )
                    );
                    val indicesWidgetRelationship = LinkedHashSet<TableInfo.Index>();
                    val infoWidgetRelationship = TableInfo(
                        "WidgetRelationship",
                        columnsWidgetRelationship,
                        foreignKeysWidgetRelationship,
                        indicesWidgetRelationship
                    );
                    val existingWidgetRelationship = TableInfo.read(connection, "WidgetRelationship");
                    if (!infoWidgetRelationship.equals(existingWidgetRelationship)) {
                        return RoomOpenDelegate.ValidationResult(
                            false,
                            "WidgetRelationship(at.talrerix.ts.data.local.entities.WidgetRelationship).\n Expected:\n" + infoWidgetRelationship + "\n Found:\n" + existingWidgetRelationship
                        );
                    }
                    val columnsDiscountCardWidgetRelationship = LinkedHashMap<String, TableInfo.Column>();
                    columnsDiscountCardWidgetRelationship.put(
                        "widgetId",
                        TableInfo.Column("widgetId", "INTEGER", true, 1 /* primary key */, null, 1)
                    );
                    // Both reference columns are nullable, and no foreign key is expected for
                    // either, matching the CREATE statement.
                    columnsDiscountCardWidgetRelationship.put(
                        "kkmsCardId",
                        TableInfo.Column("kkmsCardId", "INTEGER", false, 0, null, 1)
                    );
                    columnsDiscountCardWidgetRelationship.put(
                        "orderPartId",
                        TableInfo.Column("orderPartId", "TEXT", false, 0, null, 1)
                    );
                    val foreignKeysDiscountCardWidgetRelationship = LinkedHashSet<TableInfo.ForeignKey>();
                    val indicesDiscountCardWidgetRelationship = LinkedHashSet<TableInfo.Index>();
                    val infoDiscountCardWidgetRelationship = TableInfo(
                        "DiscountCardWidgetRelationship",
                        columnsDiscountCardWidgetRelationship,
                        foreignKeysDiscountCardWidgetRelationship,
                        indicesDiscountCardWidgetRelationship
                    );
                    val existingDiscountCardWidgetRelationship = TableInfo.read(
                        connection,
                        "DiscountCardWidgetRelationship"
                    );
                    if (!infoDiscountCardWidgetRelationship.equals(existingDiscountCardWidgetRelationship)) {
                        return RoomOpenDelegate.ValidationResult(
                            false,
                            "DiscountCardWidgetRelationship(at.talrerix.ts.data.local.entities.DiscountCardWidgetRelationship).\n Expected:\n" + infoDiscountCardWidgetRelationship + "\n Found:\n" + existingDiscountCardWidgetRelationship
                        );
                    }
                    // Reached only when all eleven tables matched. The null stands for "no error
                    // message".
                    return RoomOpenDelegate.ValidationResult(true, null)
                }
            }
        // The delegate keeps no state of its own; onOpen reaches back to this database object to
        // start its tracker.
        return _openDelegate
    }

    /**
     * Empty set: none of the migrations below needs a spec object, so Room asks for nothing extra
     * from its builder.
     */
    override fun getRequiredAutoMigrationSpecClasses(): Set<KClass<out AutoMigrationSpec>> = mutableSetOf()

    /**
     * Maps each DAO interface to the classes listed for it, taken from functions on the matching
     * implementation class. Room uses this map when it matches converter instances passed to its
     * builder. A new DAO gets an entry here next to its accessor.
     */
    override fun getRequiredTypeConverterClasses(): Map<KClass<*>, List<KClass<*>>> = mutableMapOf<KClass<*>, List<KClass<*>>>().apply {
        put(TicketInfoCardDao::class, TicketInfoCardDaoImpl.getRequiredTypeConverters())
        put(FavoriteInfoCardDao::class, FavoriteInfoCardDao_Impl.getRequiredConverters())
        put(DeviceTicketDao::class, DeviceTicketDaoImpl.getAutoMigrations())
        put(OrderItemDao::class, OrderItemDaoImpl.getMigrations())
        put(DisabledUndoDao::class, DisabledUndoDaoImpl.getRequiredConverters())
        put(KkmsDiscountCardDao::class, KkmsDiscountCardDaoImpl.getMigrations())
        put(DiscountCardDao::class, DiscountCardsDao_Impl.getMigrations())
        put(SearchHistoryDao::class, SearchHistoryDaoImpl.getRequiredConverters())
        put(UserAddedDiscountCardDao::class, UserAddedDiscountCardDao_Impl.getRequiredConverters())
        put(WidgetRelationshipDao::class, WidgetRelationshipDaoImpl.getMigrations())
        put(RelationshipDao::class, RelationshipDaoImpl.getTypeConverters())
    }

    /**
     * Returns the migration steps. The specs map goes unused because no step here takes one. Room
     * adds these to any migrations given to its builder, and when the stored version is below 36
     * it picks a path by each migration's start and end versions, not by its place in this list.
     */
    override fun createAutoMigrations(autoMigrationSpecs: Map<KClass<out AutoMigrationSpec>, AutoMigrationSpec>): List<Migration> {
        // A new schema version needs its step added to this list, the version raised in
        // createOpenDelegate, and both the CREATE statements and the checks in onValidateSchema
        // updated to match.
        val __migrations: MutableList<Migration> = mutableListOf()
        __migrations.add(Migration2To3())
        __migrations.add(Migration3To4())
        __migrations.add(Migration5To6())
        __migrations.add(Migration7To8())
        __migrations.add(Migration9To10())
        __migrations.add(Migration10To11())
        __migrations.add(Migration12To13())
        __migrations.add(Migration13To14())
        __migrations.add(Migration14To15())
        __migrations.add(Migration15To16())
        __migrations.add(Migration16To17())
        __migrations.add(Migration17To18())
        __migrations.add(Migration18To19())
        __migrations.add(Migration19To20())
        __migrations.add(Migration21To22())
        __migrations.add(Migration22To23())
        __migrations.add(Migration23To24())
        __migrations.add(Migration24To25())
        __migrations.add(Migration25To26())
        __migrations.add(Migration26To27())
        __migrations.add(Migration27To28())
        __migrations.add(Migration28To29())
        __migrations.add(Migration29To30())
        __migrations.add(Migration30To31())
        __migrations.add(Migration31To32())
        __migrations.add(Migration32To33())
        __migrations.add(Migration33To34())
        __migrations.add(Migration34To35())
        __migrations.add(Migration35To36())
        return __migrations
    }

    /**
     * Each accessor returns its lazy field: the first call builds the DAO and later calls return
     * that same instance.
     */
    override fun deviceTicketDao(): DeviceTicketDao = _deviceTicketDao

    override fun disabledUndoDao(): DisabledUndoDao = _disabledUndoDao

    /**
     * Returns the same lazy instance on every call. The RelationshipDao implementation gets
     * nothing here beyond this database object.
     */
    override fun relationshipDao(): RelationshipDao = _relationshipDao

    override fun discountCardDao(): DiscountCardDao = _discountCardDao

    override fun favoriteInfoCardDao(): FavoriteInfoCardDao = _favoriteInfoCardDao

    override fun kkmsDiscountCardDao(): KkmsDiscountCardDao = _kkmsDiscountCardDao

    override fun orderItemDao(): OrderItemDao = _orderItemDao

    override fun searchHistoryDao(): SearchHistoryDao = _searchHistoryDao

    /**
     * Returns the DAO whose implementation is imported from the dao package rather than
     * app.discountcard.dao; it is built lazily in the same way as the others.
     */
    override fun ticketInfoCardDao(): TicketInfoCardDao = _ticketInfoCardDao

    override fun userAddedDiscountCardDao(): UserAddedDiscountCardDao = _userAddedDiscountCardDao

    override fun widgetRelationshipDao(): WidgetRelationshipDao = _widgetRelationshipDao
}
