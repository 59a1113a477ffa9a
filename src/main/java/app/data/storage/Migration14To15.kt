/*
 * Upgrades version 14 to 15 by adding the integer `swapDirections` flag to `SearchHistoryEntry`.
 */
package app.data.storage

import androidx.room.migration.Migration
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.execSQL

class Migration14To15 : Migration(startVersion = 14, endVersion = 15) {

    override fun migrate(connection: SQLiteConnection) {
        // SQLite accepts a NOT NULL added column only with a non-null default, so every existing
        // row gets 0.
        connection.execSQL(
            """
            ALTER TABLE `SearchHistoryEntry` ADD COLUMN `swapDirections` INTEGER NOT NULL DEFAULT 0
            """.trimIndent()
        )
    }
}
