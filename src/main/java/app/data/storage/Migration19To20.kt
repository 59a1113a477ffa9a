/*
 * Upgrades version 19 to 20 by adding nullable integer `sequence` and `revision` columns to
 * `DiscountCard`; existing rows hold NULL in both.
 */
package app.data.storage

import androidx.room.migration.Migration
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.execSQL

class Migration19To20 : Migration(startVersion = 19, endVersion = 20) {

    override fun migrate(connection: SQLiteConnection) {
        // ########### 1. add sequence and revision columns ###########
        connection.execSQL(
            """
            ALTER TABLE `DiscountCard` ADD COLUMN `sequence` INTEGER DEFAULT null
            """.trimIndent()
        )
        // Unlike the same columns on `UserAddedDiscountCard` in the 23-to-24 step, these accept
        // NULL.
        connection.execSQL(
            """
            ALTER TABLE `DiscountCard` ADD COLUMN `revision` INTEGER DEFAULT null
            """.trimIndent()
        )
    }
}
