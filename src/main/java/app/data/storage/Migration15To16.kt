/*
 * Upgrades version 15 to 16 by adding a nullable `timetableWarning` text column to
 * `TicketInfoCard`, which existing rows read as NULL.
 */
package app.data.storage

import androidx.room.migration.Migration
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.execSQL

class Migration15To16 : Migration(startVersion = 15, endVersion = 16) {
    override fun migrate(connection: SQLiteConnection) {
        connection.execSQL(
            """
            ALTER TABLE `TicketInfoCard` ADD COLUMN `timetableWarning` TEXT DEFAULT null
            """.trimIndent()
        )
    }
}
