/*
 * Upgrades version 21 to 22 by adding one nullable path column to each of two card tables:
 * `aztecCodePath` on `KkmsDiscountCard` and `imageFilePath` on `DiscountCard`.
 */
package app.data.storage

import androidx.room.migration.Migration
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.execSQL

class Migration21To22 : Migration(startVersion = 21, endVersion = 22) {

    /**
     * `KkmsDiscountCard` must already exist at version 21. Otherwise the first ALTER throws and
     * `imageFilePath` is never added.
     */
    override fun migrate(connection: SQLiteConnection) {
        // ########### 1. add aztecCodePath column to KkmsDiscountCard ###########
        connection.execSQL(
            """
            ALTER TABLE `KkmsDiscountCard` ADD COLUMN `aztecCodePath` TEXT DEFAULT null
            """.trimIndent()
        )

        // ########### 2. add imageFilePath column to DiscountCard ###########
        connection.execSQL(
            """
            ALTER TABLE `DiscountCard` ADD COLUMN `imageFilePath` TEXT DEFAULT null
            """.trimIndent()
        )
    }
}
