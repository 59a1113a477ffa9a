/*
 * Upgrades version 30 to 31 by removing updateTimeMillis from SearchHistoryEntry. It builds
 * `_new_SearchHistoryEntry` with the remaining 17 columns, copies them by name, drops the old
 * table and renames the new one, then runs AutoMigrationSpec6's post-migrate hook.
 */
package at.talrerix.ts.data.local

import androidx.room.migration.Migration
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.execSQL

class Migration30To31: Migration(30, 31) {

    private val spec = MainDB.AutoMigrationSpec6()
    /**
     * The new layout is the one Migration27To28 created, minus updateTimeMillis. vectorIconUrl,
     * which was added there, is now copied across rather than left to its default.
     */
    override fun migrate(connection: SQLiteConnection) {
        // remove the updateTimeMillis column completely
        connection.execSQL("""
            CREATE TABLE IF NOT EXISTS `_new_SearchHistoryEntry`
            (`id` TEXT NOT NULL, 
            `title` TEXT, 
            `subtitle` TEXT, 
            `icon` TEXT, 
            `type` TEXT NOT NULL, 
            `customerVias` TEXT NOT NULL, 
            `entrypointId` TEXT, 
            `swapDirections` INTEGER NOT NULL DEFAULT 0, 
            `vectorIconUrl` TEXT DEFAULT null, 
            `from_number` INTEGER, 
            `from_name` TEXT, 
            `from_latitude` REAL, 
            `from_longtitude` REAL, 
            `to_number` INTEGER, 
            `to_name` TEXT, 
            `to_latitude` REAL, 
            `to_longtitude` REAL, 
            PRIMARY KEY(`id`))
        """.trimIndent())

        // copy data to new table, excluding the `updateTimeMillis` column
        connection.execSQL("""
            INSERT INTO `_new_SearchHistoryEntry`
            (`id`, 
            `title`, 
            `subtitle`, 
            `icon`, 
            `type`, 
            `customerVias`, 
            `entrypointId`, 
            `swapDirections`, 
            `vectorIconUrl`, 
            `from_number`, 
            `from_name`, 
            `from_latitude`, 
            `from_longtitude`, 
            `to_number`, 
            `to_name`, 
            `to_latitude`, 
            `to_longtitude`) 
            SELECT 
            `id`, 
            `title`, 
            `subtitle`, 
            `icon`, 
            `type`, 
            `customerVias`, 
            `entrypointId`, 
            `swapDirections`, 
            `vectorIconUrl`, 
            `from_number`, 
            `from_name`, 
            `from_latitude`, 
            `from_longtitude`, 
            `to_number`, 
            `to_name`, 
            `to_latitude`, 
            `to_longtitude` 
            FROM `SearchHistoryEntry`
            """.trimIndent())

        // Any updateTimeMillis values vanish with this drop. The table keeps id as its primary
        // key, and swapDirections keeps its NOT NULL default of 0.
        connection.execSQL("DROP TABLE `SearchHistoryEntry`")
        connection.execSQL("ALTER TABLE `_new_SearchHistoryEntry` RENAME TO `SearchHistoryEntry`")
        spec.onPostMigrate(connection)
    }
}
