/*
 * Upgrades version 17 to 18 by adding three nullable text columns to `TicketInfoCard` and one to
 * `DiscountCard`. SQLite adds one column per ALTER statement, so each column gets its own call.
 */
package app.data.storage

import androidx.room.migration.Migration
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.execSQL

class Migration17To18 : Migration(startVersion = 17, endVersion = 18) {

    override fun migrate(connection: SQLiteConnection) {
        // The statements run in order, and the first one that throws stops the rest, for example
        // when a column already exists.
        connection.execSQL(
            """
            ALTER TABLE `TicketInfoCard` ADD COLUMN `multiplierInfo` TEXT DEFAULT null
            """.trimIndent()
        )
        connection.execSQL(
            """
            ALTER TABLE `TicketInfoCard` ADD COLUMN `entrypoint` TEXT DEFAULT null
            """.trimIndent()
        )
        connection.execSQL(
            """
            ALTER TABLE `TicketInfoCard` ADD COLUMN `lastHafasFetch` TEXT DEFAULT null
            """.trimIndent()
        )
        connection.execSQL(
            """
            ALTER TABLE `DiscountCard` ADD COLUMN `text2speech` TEXT DEFAULT null
            """.trimIndent()
        )
    }
}
