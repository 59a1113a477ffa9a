/*
 * Upgrades version 28 to 29 by adding `ownerIdentification` to both discount card tables. Every
 * existing row gets 'UNSPECIFIED', because SQLite needs a non-null default for a NOT NULL added
 * column.
 */
package app.data.storage

import androidx.room.migration.Migration
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.execSQL

class Migration28To29 : Migration(startVersion = 28, endVersion = 29) {
    override fun migrate(connection: SQLiteConnection) {
        connection.execSQL(
            "ALTER TABLE `KkmsDiscountCard` ADD COLUMN `ownerIdentification` TEXT NOT NULL DEFAULT 'UNSPECIFIED'"
        )
        connection.execSQL(
            "ALTER TABLE `DiscountCard` ADD COLUMN `ownerIdentification` TEXT NOT NULL DEFAULT 'UNSPECIFIED'"
        )
    }
}
