/*
 * Upgrades version 16 to 17 by adding a nullable `productTypes` text column to `DiscountCard`, the
 * table created in the 12-to-13 step; existing rows hold NULL.
 */
package app.data.storage

import androidx.room.migration.Migration
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.execSQL

class Migration16To17 : Migration(startVersion = 16, endVersion = 17) {

    override fun migrate(connection: SQLiteConnection) {
        connection.execSQL(
            """
            ALTER TABLE `DiscountCard` ADD COLUMN `productTypes` TEXT DEFAULT null
            """.trimIndent()
        )
    }
}
