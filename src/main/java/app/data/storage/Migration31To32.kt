/*
 * Upgrades version 31 to 32 by adding an integer `order` column to `SearchHistoryEntry`, which all
 * existing rows get as 0. The backquotes are required because order is an SQL keyword.
 */
package app.data.storage

import androidx.room.migration.Migration
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.execSQL

class Migration31To32: Migration(startVersion = 31, endVersion = 32) {
    override fun migrate(connection: SQLiteConnection) {
        connection.execSQL(
            """
            ALTER TABLE `SearchHistoryEntry` ADD COLUMN `order` INTEGER NOT NULL DEFAULT 0
            """.trimIndent()
        )
    }
}
