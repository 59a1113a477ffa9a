/*
 * Upgrades version 24 to 25 by creating `WidgetRelationship`, which maps each widget id to one
 * `TicketInfoCard` id.
 */
package app.data.storage

import androidx.room.migration.Migration
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.execSQL

class Migration24To25 : Migration(startVersion = 24, endVersion = 25) {

    override fun migrate(connection: SQLiteConnection) {
        // With foreign key enforcement on, deleting an info card also deletes its widget rows.
        // Several widgets may point to the same card, since only `widgetId` is unique.
        connection.execSQL(
            "CREATE TABLE IF NOT EXISTS `WidgetRelationship` (" +
                    "`widgetId` INTEGER NOT NULL, " +
                    "`infocardId` TEXT NOT NULL, " +
                    "PRIMARY KEY(`widgetId`), " +
                    "FOREIGN KEY(`infocardId`) " +
                    "REFERENCES `TicketInfoCard`(`id`) " +
                    "ON UPDATE NO ACTION ON DELETE CASCADE )"
        )
    }
}
