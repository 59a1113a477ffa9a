/*
 * Upgrades version 22 to 23 by adding nullable `ticketPath` and `aztecCodePath` text columns to
 * `DeviceTicket`. Rows stored earlier read NULL for both until they are written again.
 */
package app.data.storage

import androidx.room.migration.Migration
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.execSQL

class Migration22To23 : Migration(startVersion = 22, endVersion = 23) {

    override fun migrate(connection: SQLiteConnection) {
        connection.execSQL(
            """
            ALTER TABLE `DeviceTicket` ADD COLUMN `ticketPath` TEXT DEFAULT NULL
            """.trimIndent()
        )
        
        connection.execSQL(
            """
            ALTER TABLE `DeviceTicket` ADD COLUMN `aztecCodePath` TEXT DEFAULT NULL
            """.trimIndent()
        )
    }
}
