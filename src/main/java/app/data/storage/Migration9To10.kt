/*
 * Upgrades version 9 to 10 by adding a nullable `reducedScope` text column to the `TicketInfoCard`
 * rebuilt in the 7-to-8 step; existing rows read NULL.
 */
package app.data.storage

import androidx.room.migration.Migration
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.execSQL

class Migration9To10 : Migration(startVersion = 9, endVersion = 10) {
    override fun migrate(connection: SQLiteConnection) {
        connection.execSQL(
            """
            ALTER TABLE `TicketInfoCard` ADD COLUMN `reducedScope` TEXT DEFAULT null
            """.trimIndent()
        )
    }
}
