/*
 * Upgrades version 34 to 35 by adding a nullable `entrypoint` text column to `FavoriteInfoCard`,
 * using the lowercase spelling that `TicketInfoCard` also has.
 */
package app.data.storage

import androidx.room.migration.Migration
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.execSQL

class Migration34To35: Migration(startVersion = 34, endVersion = 35) {
    override fun migrate(connection: SQLiteConnection) {
        connection.execSQL(
            """
            ALTER TABLE `FavoriteInfoCard` ADD COLUMN `entrypoint` TEXT DEFAULT null
            """.trimIndent()
        )
    }
}
