/*
 * Upgrades version 7 to 8 by adding the `isFaulty` flag to `FavoriteInfoCard` and then rebuilding
 * `TicketInfoCard` through a copy table. The rebuild is needed because SQLite's ALTER TABLE cannot
 * redefine existing columns. Its steps must run as create, copy, drop, rename: dropping before the
 * copy loses the rows, and renaming before the drop collides with the old name.
 */
package app.data.storage

import androidx.room.migration.Migration
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.execSQL

class Migration7To8 : Migration(startVersion = 7, endVersion = 8) {

    override fun migrate(connection: SQLiteConnection) {
        // Existing favourites get 0 for `isFaulty`, the non-null default that SQLite requires for
        // a NOT NULL added column.
        connection.execSQL(
            """
            ALTER TABLE `FavoriteInfoCard` ADD COLUMN `isFaulty` INTEGER NOT NULL DEFAULT 0
            """.trimIndent()
        )

        // rebuild TicketInfoCard: create the new table, copy the rows over, then swap it in
        connection.execSQL(
            "CREATE TABLE IF NOT EXISTS `_new_TicketInfoCard` (`id` TEXT NOT NULL, " +
                    "`order` INTEGER NOT NULL, `validityInfo` TEXT, " +
                    "`passengers` TEXT, `customerVias` TEXT, " +
                    "`connection` TEXT, " +
                    "`state` TEXT, `acquisitionInfo` TEXT, " +
                    "`orderItemType` TEXT, `datetimeValidFrom` TEXT, " +
                    "`datetimeValidTo` TEXT, `validTo` TEXT, " +
                    "`deviceId` TEXT, `route` TEXT, `productDescriptions` TEXT, " +
                    "`isInsured` INTEGER NOT NULL, `isPastJourney` INTEGER, " +
                    "`relevantReductions` TEXT, " +
                    "`isAnonymous` INTEGER NOT NULL DEFAULT 0, " +
                    "`sortDate` INTEGER DEFAULT 0, " +
                    "`from_number` INTEGER, " +
                    "`from_name` TEXT, `from_latitude` REAL, " +
                    "`from_longtitude` REAL, `to_number` INTEGER, " +
                    "`to_name` TEXT, `to_latitude` REAL, " +
                    "`to_longtitude` REAL, PRIMARY KEY(`id`))"
        )

        // Both lists name the new table's 28 columns in the same order, because INSERT ... SELECT
        // matches columns by position. Any old column left out here is lost when the old table is
        // dropped. A row with NULL in `order` or `isInsured` makes the insert fail under the new
        // NOT NULL rules. Names such as `from_longtitude` must match the old table exactly, or the
        // SELECT fails.
        connection.execSQL(
            "INSERT INTO `_new_TicketInfoCard` (" +
                    "`id`,`order`,`validityInfo`,`passengers`,`customerVias`,`connection`," +
                    "`state`,`acquisitionInfo`,`orderItemType`,`datetimeValidFrom`,`datetimeValidTo`," +
                    "`validTo`,`deviceId`,`route`,`productDescriptions`,`isInsured`,`isPastJourney`," +
                    "`relevantReductions`,`isAnonymous`,`sortDate`," +
                    "`from_number`,`from_name`,`from_latitude`,`from_longtitude`," +
                    "`to_number`,`to_name`,`to_latitude`,`to_longtitude`) " +
                    "SELECT `id`,`order`,`validityInfo`,`passengers`," +
                    "`customerVias`,`connection`," +
                    "`state`,`acquisitionInfo`,`orderItemType`,`datetimeValidFrom`," +
                    "`datetimeValidTo`," +
                    "`validTo`,`deviceId`,`route`,`productDescriptions`," +
                    "`isInsured`,`isPastJourney`," +
                    "`relevantReductions`,`isAnonymous`,`sortDate`," +
                    "`from_number`,`from_name`,`from_latitude`,`from_longtitude`," +
                    "`to_number`,`to_name`,`to_latitude`,`to_longtitude` " +
                    "FROM `TicketInfoCard`"
        )

        // Dropping the old table frees the name `TicketInfoCard` for the rename below; it also
        // removes any indexes or triggers defined on it.
        connection.execSQL(
            """
                DROP TABLE `TicketInfoCard`
            """.trimIndent()
        )

        // After the rename, the rows copied above sit under the old table name with the new column
        // definitions, so later steps such as 9-to-10 can alter `TicketInfoCard` as usual.
        connection.execSQL(
            """
                ALTER TABLE `_new_TicketInfoCard` RENAME TO `TicketInfoCard`
            """.trimIndent()
        )
    }
}
