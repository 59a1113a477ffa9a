/*
 * Upgrades version 25 to 26 by adding an integer `cardId` to both discount card tables and
 * creating `DiscountCardWidgetRelationship`, which links a widget to a card by `kkmsCardId` or
 * `orderPartId`. Unlike `WidgetRelationship`, the new table has no foreign key and both link
 * columns accept NULL, so deleting a card leaves its widget row in place.
 */
package app.data.storage

import androidx.room.migration.Migration
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.execSQL

class Migration25To26 : Migration(startVersion = 25, endVersion = 26) {

    /**
     * A NOT NULL added column needs a non-null default in SQLite, which is why both ALTERs below
     * use 0.
     */
    override fun migrate(connection: SQLiteConnection) {
        // ########### 1. add cardId column to KkmsDiscountCard ###########
        // cardId defaults to 0 for existing rows
        connection.execSQL(
            """
            ALTER TABLE `KkmsDiscountCard` ADD COLUMN `cardId` INTEGER NOT NULL DEFAULT 0
            """.trimIndent()
        )

        // ########### 2. add cardId column to DiscountCard ###########
        connection.execSQL(
            """
            ALTER TABLE `DiscountCard` ADD COLUMN `cardId` INTEGER NOT NULL DEFAULT 0
            """.trimIndent()
        )

        // ########### 3. introduce DiscountCardWidgetRelationship table ###########
        connection.execSQL(
            "CREATE TABLE IF NOT EXISTS `DiscountCardWidgetRelationship` (" +
                    "`widgetId` INTEGER NOT NULL, " +
                    "`kkmsCardId` INTEGER, " +
                    "`orderPartId` TEXT, " +
                    "PRIMARY KEY(`widgetId`))"
        )
    }
}
