/*
 * Upgrades version 33 to 34 by adding a nullable `entryPoint` text column to `SearchHistoryEntry`.
 * It is spelled with a capital P, unlike `entrypoint` on the info card tables.
 */
package app.data.storage

import androidx.room.migration.Migration
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.execSQL

class Migration33To34 : Migration(startVersion = 33, endVersion = 34) {
    override fun migrate(connection: SQLiteConnection) {
        connection.execSQL(
            """
            ALTER TABLE `SearchHistoryEntry` ADD COLUMN `entryPoint` TEXT DEFAULT null
            """.trimIndent()
        )
    }
}
