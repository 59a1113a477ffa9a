/*
 * Upgrades version 18 to 19 by adding `cardItems` to `TicketInfoCard` and seven nullable text
 * columns to `OrderItem`. All of them default to NULL, so existing rows need no backfill.
 */
package app.data.storage

import androidx.room.migration.Migration
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.execSQL

class Migration18To19 : Migration(startVersion = 18, endVersion = 19) {

    override fun migrate(connection: SQLiteConnection) {
        // ########### 1. add a column in TicketInfoCard #################
        connection.execSQL(
            """
            ALTER TABLE `TicketInfoCard` ADD COLUMN `cardItems` TEXT DEFAULT null
            """.trimIndent()
        )

        // ########### 2. add columns to OrderItem ###################
        connection.execSQL(
            """
            ALTER TABLE `OrderItem` ADD COLUMN `cardItems` TEXT DEFAULT null
            """.trimIndent()
        )
        // `OrderItem` now gets `cardItems`, `multiplierInfo`, `productDescriptions` and
        // `validityInfo`, which are names `TicketInfoCard` also carries; the last two have been on
        // it since its rebuild in the 7-to-8 step.
        connection.execSQL(
            """
            ALTER TABLE `OrderItem` ADD COLUMN `multiplierInfo` TEXT DEFAULT NULL
            """.trimIndent()
        )
        connection.execSQL(
            """
            ALTER TABLE `OrderItem` ADD COLUMN `payment` TEXT DEFAULT NULL
            """.trimIndent()
        )
        connection.execSQL(
            """
            ALTER TABLE `OrderItem` ADD COLUMN `productDescriptions` TEXT DEFAULT NULL
            """.trimIndent()
        )
        connection.execSQL(
            """
            ALTER TABLE `OrderItem` ADD COLUMN `validityInfo` TEXT DEFAULT NULL
            """.trimIndent()
        )
        connection.execSQL(
            """
            ALTER TABLE `OrderItem` ADD COLUMN `deviceId` TEXT DEFAULT NULL
            """.trimIndent()
        )

        // Each column is its own call because SQLite adds one column per ALTER statement. If a
        // statement fails part way, the columns after it are not added.
        connection.execSQL(
            """
            ALTER TABLE `OrderItem` ADD COLUMN `deviceType` TEXT DEFAULT NULL
            """.trimIndent()
        )
    }
}
