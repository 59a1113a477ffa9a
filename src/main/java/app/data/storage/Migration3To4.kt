/*
 * Upgrades version 3 to 4 by adding two columns to `TicketInfoCard`: nullable text `validTo` and
 * integer `isAnonymous`, which existing rows get as 0.
 */
package app.data.storage

import androidx.room.migration.Migration
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.execSQL

class Migration3To4 : Migration(startVersion = 3, endVersion = 4) {
    override fun migrate(connection: SQLiteConnection) {
        connection.execSQL(
            """
            ALTER TABLE `TicketInfoCard` ADD COLUMN `validTo` TEXT DEFAULT NULL
            """.trimIndent()
        )
        // The non-null default is required by NOT NULL here; without it SQLite rejects the ALTER.
        connection.execSQL(
            """
            ALTER TABLE `TicketInfoCard` ADD COLUMN `isAnonymous` INTEGER NOT NULL DEFAULT 0
            """.trimIndent()
        )
    }
}
