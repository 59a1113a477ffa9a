/*
 * Upgrades version 26 to 27 by adding a nullable integer `validatedWithDevice` column to
 * `TicketInfoCard`; existing rows read NULL.
 */
package app.data.storage

import androidx.room.migration.Migration
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.execSQL

class Migration26To27 : Migration(startVersion = 26, endVersion = 27) {
    override fun migrate(connection: SQLiteConnection) {
        connection.execSQL(
            """ALTER TABLE `TicketInfoCard` ADD COLUMN `validatedWithDevice` INTEGER DEFAULT null""".trimIndent()
        )
    }
}
