/*
 * Upgrades version 5 to 6 by adding an integer `sortDate` to `TicketInfoCard`. The column stays
 * nullable, so existing rows get 0 but later inserts may still store NULL.
 */
package app.data.storage

import androidx.room.migration.Migration
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.execSQL

class Migration5To6 : Migration(startVersion = 5, endVersion = 6) {
    override fun migrate(connection: SQLiteConnection) {
        connection.execSQL(
            """
            ALTER TABLE `TicketInfoCard` ADD COLUMN `sortDate` INTEGER DEFAULT 0
            """.trimIndent()
        )
    }
}
