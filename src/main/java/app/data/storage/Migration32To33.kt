/*
 * Upgrades version 32 to 33 by adding a nullable `shopEntryName` text column to
 * `SearchHistoryEntry`; entries saved earlier read NULL.
 */
package app.data.storage

import androidx.room.migration.Migration
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.execSQL

class Migration32To33: Migration(startVersion = 32, endVersion = 33) {
    override fun migrate(connection: SQLiteConnection) {
        connection.execSQL(
            """
            ALTER TABLE `SearchHistoryEntry` ADD COLUMN `shopEntryName` TEXT DEFAULT null
            """.trimIndent()
        )
    }
}
