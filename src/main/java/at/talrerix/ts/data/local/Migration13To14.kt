/*
 * Upgrades version 13 to 14 by dropping the `order` column from TicketInfoCard. It creates
 * `_new_TicketInfoCard` with the remaining 20 columns, copies those from the old table, drops the
 * old table and renames the copy, then runs AutoMigrationSpec2's post-migrate hook. This rebuild
 * does not depend on ALTER TABLE DROP COLUMN, which SQLite only supports in newer releases.
 */
package at.talrerix.ts.data.local

import androidx.room.migration.Migration
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.execSQL

class Migration13To14: Migration(13, 14) {

    private val spec = MainDB.AutoMigrationSpec2()
    /**
     * The new layout is Migration10To11's minus `order`, so id stays the primary key and
     * isAnonymous keeps its default of 0 for later inserts that omit it.
     */
    override fun migrate(connection: SQLiteConnection) {
        // remove the order column completely
        connection.execSQL("""
            CREATE TABLE IF NOT EXISTS `_new_TicketInfoCard` 
            (`id` TEXT NOT NULL, 
            `validityInfo` TEXT, 
            `passengers` TEXT, 
            `customerVias` TEXT, 
            `connection` TEXT, 
            `state` TEXT, 
            `acquisitionInfo` TEXT, 
            `orderItemType` TEXT, 
            `datetimeValidFrom` TEXT, 
            `datetimeValidTo` TEXT, 
            `validTo` TEXT, 
            `deviceId` TEXT, 
            `route` TEXT, 
            `productDescriptions` TEXT, 
            `isInsured` INTEGER NOT NULL, 
            `isPastJourney` INTEGER, 
            `relevantReductions` TEXT, 
            `isAnonymous` INTEGER NOT NULL DEFAULT 0, 
            `sortDate` TEXT, 
            `reducedScope` TEXT DEFAULT null, 
            PRIMARY KEY(`id`))
        """.trimIndent())

        // copy data to new table, excluding the `order` column
        connection.execSQL("""
            INSERT INTO `_new_TicketInfoCard` (
            `id`,
            `validityInfo`,
            `passengers`,
            `customerVias`,
            `connection`,
            `state`,
            `acquisitionInfo`,
            `orderItemType`,
            `datetimeValidFrom`,
            `datetimeValidTo`,
            `validTo`,
            `deviceId`,
            `route`,
            `productDescriptions`,
            `isInsured`,
            `isPastJourney`,
            `relevantReductions`,
            `isAnonymous`,
            `sortDate`,
            `reducedScope`) 
            SELECT 
            `id`,
            `validityInfo`,
            `passengers`,
            `customerVias`,
            `connection`,
            `state`,
            `acquisitionInfo`,
            `orderItemType`,
            `datetimeValidFrom`,
            `datetimeValidTo`,
            `validTo`,
            `deviceId`,
            `route`,
            `productDescriptions`,
            `isInsured`,
            `isPastJourney`,
            `relevantReductions`,
            `isAnonymous`,
            `sortDate`,
            `reducedScope` 
            FROM `TicketInfoCard`
        """.trimIndent())
        
        // The drop must come before the rename because the old name has to be free. Whatever
        // `order` held is discarded here, since it was never copied.
        connection.execSQL("DROP TABLE `TicketInfoCard`")
        connection.execSQL("ALTER TABLE `_new_TicketInfoCard` RENAME TO `TicketInfoCard`")

        spec.onPostMigrate(connection)
    }
}
