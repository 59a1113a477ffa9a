/*
 * Upgrades schema version 10 to 11 by rebuilding TicketInfoCard so that id becomes its primary
 * key. SQLite cannot add a primary key to an existing table, so the migration creates
 * `_new_TicketInfoCard`, copies all 21 columns across, drops the old table and renames the new one
 * into place. It then calls the spec's post-migrate hook. The order matters: the rename only
 * succeeds once the original name is free.
 */
package at.talrerix.ts.data.local

import androidx.room.migration.Migration
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.execSQL

class Migration10To11: Migration(10, 11) {

    /**
     * Held only so migrate can call onPostMigrate at the end; AutoMigrationSpec1 overrides
     * nothing, so the interface default runs.
     */
    private val spec = MainDB.AutoMigrationSpec1()
    override fun migrate(connection: SQLiteConnection) {
        // rebuild the table with `id` as primary key
        connection.execSQL("""
            CREATE TABLE IF NOT EXISTS `_new_TicketInfoCard` 
            (`id` TEXT NOT NULL, 
            `order` INTEGER NOT NULL, 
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

        // Columns are named on both sides, so values map by name rather than by position. If the
        // old table holds two rows with the same id, this INSERT fails on the new primary key and
        // the migration throws.
        connection.execSQL("""
            INSERT INTO `_new_TicketInfoCard` (
            `id`,
            `order`,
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
            `order`,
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
        connection.execSQL("DROP TABLE `TicketInfoCard`")
        connection.execSQL("ALTER TABLE `_new_TicketInfoCard` RENAME TO `TicketInfoCard`")

        spec.onPostMigrate(connection)
    }
}
