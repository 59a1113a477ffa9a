/*
 * Upgrades version 23 to 24 by creating an empty `UserAddedDiscountCard` table keyed by the
 * integer `id`; no rows are copied over from `DiscountCard`.
 */
package app.data.storage

import androidx.room.migration.Migration
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.execSQL

class Migration23To24 : Migration(startVersion = 23, endVersion = 24) {

    override fun migrate(connection: SQLiteConnection) {
        // Unlike in `DiscountCard`, `cardNumber`, `sequence`, `revision` and `zipCode` reject NULL
        // here, so every insert must supply them. `IF NOT EXISTS` skips the creation when the
        // table is already present.
        connection.execSQL(
            "CREATE TABLE IF NOT EXISTS `UserAddedDiscountCard` (" +
                    "`id` INTEGER NOT NULL, " +
                    "`cardNumber` TEXT NOT NULL, " +
                    "`name` TEXT, " +
                    "`validFrom` TEXT, " +
                    "`validTo` TEXT, " +
                    "`person` TEXT, " +
                    "`order` INTEGER NOT NULL, " +
                    "`text2speech` TEXT, " +
                    "`sequence` INTEGER NOT NULL, " +
                    "`revision` INTEGER NOT NULL, " +
                    "`imageFilePath` TEXT, " +
                    "`zipCode` TEXT NOT NULL, " +
                    "PRIMARY KEY(`id`))"
        )
    }
}
