/*
 * Upgrades the database from schema version 12 to 13 by creating the `DiscountCard` table, keyed
 * by `orderPartId`, so each order part holds at most one card row.
 */
package app.data.storage

import androidx.room.migration.Migration
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.execSQL

class Migration12To13 : Migration(startVersion = 12, endVersion = 13) {
    override fun migrate(connection: SQLiteConnection) {
        // `IF NOT EXISTS` turns this into a no-op when a table of that name is already present,
        // whatever its columns; only `orderPartId` and `order` reject NULL.
        connection.execSQL(
            "CREATE TABLE IF NOT EXISTS `DiscountCard` (" +
                    "`orderPartId` TEXT NOT NULL, `cardNumber` TEXT, `name` TEXT, " +
                    "`validFrom` TEXT, `validTo` TEXT, `person` TEXT, `cardNavigation` TEXT, " +
                    "`image` TEXT, `order` INTEGER NOT NULL, " +
                    "PRIMARY KEY(`orderPartId`))"
        )
    }
}
