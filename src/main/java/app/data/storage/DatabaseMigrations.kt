/*
 * Defines the Room schema migrations that reshape the local SQLite tables between specific
 * database versions. Each public Migration value pairs a start version and an end version with one
 * private helper that runs raw SQL on the open database, and Room applies the migrations whose
 * ranges it needs in version order. Three helpers rebuild a table the same way: they create a
 * temporary table with the target schema, copy the rows across, drop the old table and rename the
 * copy. This lets the new table carry constraints that ALTER TABLE cannot add to existing columns.
 * Inside each helper the order matters, because every copy must read the old table before that
 * table is dropped.
 */
package app.data.storage

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

object DatabaseMigrations {

    /**
     * Each value covers exactly one version step; for example, migration1To2 upgrades only a
     * version 1 database to version 2 and is not used for a database that starts at version 3.
     */
    val migration1To2 = Migration(1, 2) { migrateFavoriteInfoCard(it) }
    val migration4To5 = Migration(4, 5) { migrateSearchHistory(it) }
    /**
     * migration6To7 and migration8To9 both remove rows whose isPastJourney is 1, each at its own
     * version step.
     */
    val migration6To7 = Migration(6, 7) { removePastJourneyTickets(it) }
    val migration8To9 = Migration(8, 9) { migrateTicketInfoCard(it) }
    val migration11To12 = Migration(11, 12) { migrateDiscountCards(it) }
    val migration20To21 = Migration(20, 21) { migrateOrderItem(it) }

    /**
     * Moves discount card data from DiscountCard into a new KkmsDiscountCard table, with each
     * card's aztec code joined in from AztecCodeForCard, and then drops both source tables. The
     * order of steps is fixed: the two columns are added first so the later copy can read them,
     * and aztecCode is filled before AztecCodeForCard is dropped.
     */
    private fun migrateDiscountCards(database: SupportSQLiteDatabase) {
        with(database) {
            // NOT NULL with DEFAULT 0 gives every existing row an order of 0; SQLite refuses to
            // add a NOT NULL column that has no non-null default.
            execSQL(
                "ALTER TABLE DiscountCard ADD COLUMN `order` INTEGER DEFAULT 0 NOT NULL;"
            )
            execSQL(
                "ALTER TABLE DiscountCard ADD COLUMN aztecCode TEXT"
            )
            // The correlated subquery matches rows on kkmsCardId. A card with no matching
            // AztecCodeForCard row gets NULL, and when several rows match, SQLite uses the first
            // one it finds.
            execSQL(
                "UPDATE DiscountCard SET aztecCode = (SELECT aztecCode FROM AztecCodeForCard WHERE DiscountCard.kkmsCardId = AztecCodeForCard.kkmsCardId)"
            )
            // kkmsCardId becomes the primary key, so the copy below fails if two DiscountCard rows
            // share a kkmsCardId or if one row has it NULL. The order column here has no default,
            // and the copy fills it from the column added above.
            execSQL(
                "CREATE TABLE IF NOT EXISTS KkmsDiscountCard (" +
                        "kkmsCardId INTEGER PRIMARY KEY NOT NULL, " +
                        "`order` INTEGER NOT NULL, " +
                        "cardNumber TEXT, " +
                        "validFrom TEXT, " +
                        "name TEXT, " +
                        "validTo TEXT, " +
                        "person_birthDate TEXT, " +
                        "person_firstName TEXT, " +
                        "person_lastName TEXT, " +
                        "person_titlePrefix TEXT, " +
                        "person_titleSuffix TEXT, " +
                        "cardNavigation TEXT, " +
                        "aztecCode TEXT)"
            )
            // The insert list and the SELECT list name the same columns in the same order, and
            // values are matched by position, so the different column order in the CREATE
            // statement has no effect.
            execSQL(
                "INSERT INTO KkmsDiscountCard (" +
                        "kkmsCardId, " +
                        "`order`, " +
                        "cardNumber, " +
                        "validFrom, " +
                        "validTo, " +
                        "person_birthDate, " +
                        "name, " +
                        "person_firstName, " +
                        "person_lastName, " +
                        "person_titlePrefix, " +
                        "person_titleSuffix, " +
                        "cardNavigation, " +
                        "aztecCode )" +
                        "SELECT " +
                        "kkmsCardId, " +
                        "`order`, " +
                        "cardNumber, " +
                        "validFrom, " +
                        "validTo, " +
                        "person_birthDate, " +
                        "name, " +
                        "person_firstName, " +
                        "person_lastName, " +
                        "person_titlePrefix, " +
                        "person_titleSuffix, " +
                        "cardNavigation, " +
                        "aztecCode " +
                        "FROM DiscountCard"
            )
            // The old tables are dropped only after the copy, because both the UPDATE and the
            // INSERT read from them. After this migration no DiscountCard table remains.
            execSQL("DROP TABLE DiscountCard")
            execSQL("DROP TABLE AztecCodeForCard")
        }
    }

    /**
     * Adds currentIndex to FavoriteInfoCard; NOT NULL DEFAULT 0 gives each existing row the value
     * 0.
     */
    private fun migrateFavoriteInfoCard(database: SupportSQLiteDatabase) {
        with(database) {
            execSQL(
                "ALTER TABLE FavoriteInfoCard " +
                        "ADD COLUMN currentIndex INTEGER NOT NULL DEFAULT 0",
            )
        }
    }

    /**
     * Rebuilds OrderItem so that discountCardLinks, undoTimespan, tickets, cardItems and
     * productDescriptions become NOT NULL, with NULLs filled in during the copy. It also ties each
     * row to the TicketInfoCard row that has the same id.
     */
    private fun migrateOrderItem(database: SupportSQLiteDatabase) {
        with(database) {
            // The foreign key makes OrderItem.id refer to TicketInfoCard.id, and ON DELETE CASCADE
            // removes an order item when its ticket card is deleted. SQLite enforces this only
            // while foreign keys are switched on for the connection.
            execSQL(
                "CREATE TABLE IF NOT EXISTS `OrderItemTMP` " +
                        "(`id` TEXT NOT NULL, `orderId` TEXT NOT NULL, " +
                        "`discountCardLinks` TEXT NOT NULL, `insuranceData` TEXT, " +
                        "`insured` INTEGER NOT NULL, `cancellationText` TEXT, " +
                        "`cancellationPossible` INTEGER NOT NULL, `orderTime` TEXT, " +
                        "`calendarInformation` TEXT, `validFrom` TEXT, " +
                        "`validTo` TEXT, `undoTimespan` INTEGER NOT NULL, " +
                        "`tickets` TEXT NOT NULL, `cardItems` TEXT NOT NULL, " +
                        "`multiplierInfo` TEXT, `payment` TEXT, " +
                        "`productDescriptions` TEXT NOT NULL, `validityInfo` TEXT, `deviceId` TEXT, `deviceType` TEXT, " +
                        "PRIMARY KEY(`id`), " +
                        "FOREIGN KEY(`id`) REFERENCES `TicketInfoCard`(`id`) " +
                        "ON UPDATE NO ACTION ON DELETE CASCADE )",
            )
            // COALESCE turns each NULL into a value that the new NOT NULL column accepts.
            // List-like text columns get the text '[]', so a row with tickets NULL is copied with
            // tickets '[]'. undoTimespan gets '0', which INTEGER affinity stores as 0. A NULL in
            // id, orderId, insured or cancellationPossible still makes the insert fail.
            execSQL(
                "INSERT INTO OrderItemTMP (" +
                        "id, " +
                        "orderId, " +
                        "discountCardLinks, " +
                        "insuranceData, " +
                        "insured, " +
                        "cancellationText, " +
                        "cancellationPossible, " +
                        "orderTime, " +
                        "calendarInformation, " +
                        "validFrom, " +
                        "validTo, " +
                        "undoTimespan, " +
                        "tickets, " +
                        "cardItems, " +
                        "multiplierInfo, " +
                        "payment, " +
                        "productDescriptions, " +
                        "validityInfo, " +
                        "deviceId, " +
                        "deviceType ) " +
                        "SELECT " +
                        "id, " +
                        "orderId, " +
                        "COALESCE(discountCardLinks, '[]') AS discountCardLinks, " +
                        "insuranceData, " +
                        "insured, " +
                        "cancellationText, " +
                        "cancellationPossible, " +
                        "orderTime, " +
                        "calendarInformation, " +
                        "validFrom, " +
                        "validTo, " +
                        "COALESCE(undoTimespan, '0') AS undoTimespan, " +
                        "COALESCE(tickets, '[]') AS tickets, " +
                        "COALESCE(cardItems, '[]') AS cardItems, " +
                        "multiplierInfo, " +
                        "payment, " +
                        "COALESCE(productDescriptions, '[]') AS productDescriptions, " +
                        "validityInfo, " +
                        "deviceId, " +
                        "deviceType " +
                        "FROM OrderItem "
            )
            // The old table is dropped first because OrderItemTMP cannot take the name OrderItem
            // while that table still exists.
            execSQL("DROP TABLE OrderItem")
            execSQL("ALTER TABLE OrderItemTMP RENAME TO OrderItem")
        }
    }

    /**
     * Rebuilds SearchHistoryEntry with an added entrypointId column. Every copied row gets
     * entrypointId NULL, because the column appears in neither the insert list nor the SELECT
     * list. type, customerVias and updateTimeMillis are NOT NULL in the new table, so an old row
     * holding NULL in any of them makes the copy fail.
     */
    private fun migrateSearchHistory(database: SupportSQLiteDatabase) {
        with(database) {
            execSQL(
                "CREATE TABLE IF NOT EXISTS SearchHistoryEntryTMP " +
                        "(id TEXT PRIMARY KEY NOT NULL, title TEXT, " +
                        "subtitle TEXT, icon TEXT, " +
                        "backgroundColor TEXT, type TEXT NOT NULL, " +
                        "customerVias TEXT NOT NULL, updateTimeMillis INTEGER NOT NULL, " +
                        "from_number INTEGER, from_name TEXT, " +
                        "from_latitude REAL, from_longtitude REAL, " +
                        "to_number INTEGER, to_name TEXT, " +
                        "to_latitude REAL, to_longtitude REAL, " +
                        "entrypointId TEXT )",
            )
            execSQL(
                "INSERT INTO SearchHistoryEntryTMP (" +
                        "id, " +
                        "title, " +
                        "subtitle, " +
                        "icon, " +
                        "backgroundColor, " +
                        "type, " +
                        "customerVias, " +
                        "updateTimeMillis, " +
                        "from_number, " +
                        "from_name, " +
                        "from_latitude, " +
                        "from_longtitude, " +
                        "to_number, " +
                        "to_name, " +
                        "to_latitude, " +
                        "to_longtitude ) " +
                        "SELECT " +
                        "id, " +
                        "title, " +
                        "subtitle, " +
                        "icon, " +
                        "backgroundColor, " +
                        "type, " +
                        "customerVias, " +
                        "updateTimeMillis, " +
                        "from_number, " +
                        "from_name, " +
                        "from_latitude, " +
                        "from_longtitude, " +
                        "to_number, " +
                        "to_name, " +
                        "to_latitude, " +
                        "to_longtitude " +
                        "FROM SearchHistoryEntry "
            )
            // Drop, then rename, so the rebuilt table ends up under the name SearchHistoryEntry.
            execSQL("DROP TABLE SearchHistoryEntry")
            execSQL("ALTER TABLE SearchHistoryEntryTMP RENAME TO SearchHistoryEntry")
        }
    }

    /**
     * IS 1 matches only rows that hold 1; rows with 0 or NULL are kept.
     */
    private fun removePastJourneyTickets(database: SupportSQLiteDatabase) {
        database.execSQL("DELETE FROM TicketInfoCard WHERE isPastJourney IS 1")
    }

    /**
     * Rebuilds TicketInfoCard as TicketInfoCardTMP with the same columns plus sortDate, then swaps
     * the copy in under the old name.
     */
    private fun migrateTicketInfoCard(database: SupportSQLiteDatabase) {
        with(database) {
            // isInsured and isAnonymous are NOT NULL. isAnonymous also has DEFAULT 0, but the copy
            // below supplies its value explicitly, so an old row with isAnonymous NULL is rejected
            // rather than defaulted.
            execSQL(
                "CREATE TABLE IF NOT EXISTS TicketInfoCardTMP (" +
                        "id TEXT PRIMARY KEY NOT NULL, " +
                        "`order` INTEGER NOT NULL, " +
                        "from_number INTEGER, " +
                        "from_name TEXT, " +
                        "from_latitude REAL, " +
                        "from_longtitude REAL, " +
                        "to_number INTEGER, " +
                        "to_name TEXT, " +
                        "to_latitude REAL, " +
                        "to_longtitude REAL, " +
                        "validityInfo TEXT, " +
                        "passengers TEXT, " +
                        "customerVias TEXT, " +
                        "connection TEXT, " +
                        "state TEXT, " +
                        "acquisitionInfo TEXT, " +
                        "orderItemType TEXT, " +
                        "datetimeValidFrom TEXT, " +
                        "datetimeValidTo TEXT, " +
                        "validTo TEXT, " +
                        "deviceId TEXT, " +
                        "route TEXT, " +
                        "productDescriptions TEXT, " +
                        "isInsured INTEGER NOT NULL, " +
                        "isPastJourney INTEGER, " +
                        "relevantReductions TEXT, " +
                        "isAnonymous INTEGER DEFAULT 0 NOT NULL, " +
                        "sortDate TEXT)",
            )

            // Rows with isPastJourney 0 or NULL are copied. Rows with 1 are lost when the old
            // table is dropped. sortDate is not copied and starts as NULL.
            execSQL(
                "INSERT INTO TicketInfoCardTMP (" +
                        "id, " +
                        "`order`, " +
                        "from_number, " +
                        "from_name, " +
                        "from_latitude, " +
                        "from_longtitude, " +
                        "to_number, " +
                        "to_name, " +
                        "to_latitude, " +
                        "to_longtitude, " +
                        "validityInfo, " +
                        "passengers, " +
                        "customerVias, " +
                        "connection, " +
                        "state, " +
                        "acquisitionInfo, " +
                        "orderItemType, " +
                        "datetimeValidFrom, " +
                        "datetimeValidTo, " +
                        "validTo, " +
                        "deviceId, " +
                        "route, " +
                        "productDescriptions, " +
                        "isInsured, " +
                        "isPastJourney, " +
                        "relevantReductions, " +
                        "isAnonymous ) " +
                        "SELECT " +
                        "id, " +
                        "`order`, " +
                        "from_number, " +
                        "from_name, " +
                        "from_latitude, " +
                        "from_longtitude, " +
                        "to_number, " +
                        "to_name, " +
                        "to_latitude, " +
                        "to_longtitude, " +
                        "validityInfo, " +
                        "passengers, " +
                        "customerVias, " +
                        "connection, " +
                        "state, " +
                        "acquisitionInfo, " +
                        "orderItemType, " +
                        "datetimeValidFrom, " +
                        "datetimeValidTo, " +
                        "validTo, " +
                        "deviceId, " +
                        "route, " +
                        "productDescriptions, " +
                        "isInsured, " +
                        "isPastJourney, " +
                        "relevantReductions, " +
                        "isAnonymous " +
                        "FROM TicketInfoCard " +
                        "WHERE isPastJourney IS NOT 1"
            )

            // Dropping the old table first frees the name TicketInfoCard for the rebuilt table.
            execSQL("DROP TABLE TicketInfoCard")
            execSQL("ALTER TABLE TicketInfoCardTMP RENAME TO TicketInfoCard")
        }


    }
}
