/*
 * Upgrades version 27 to 28 in two steps. It first adds a nullable vectorIconUrl column to
 * SearchHistoryEntry, then rebuilds the table in a layout whose from_ and to_ location columns
 * accept null. The rebuild copies 17 columns by name, drops the old table and renames
 * `_new_SearchHistoryEntry` into place before the spec's post-migrate hook runs.
 */
package at.talrerix.ts.data.local

import androidx.room.migration.Migration
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.execSQL

class Migration27To28: Migration(27, 28) {

    private val spec = MainDB.AutoMigrationSpec3()
    override fun migrate(connection: SQLiteConnection) {

        // Freshly added, this column is null in every row, so the copy below can leave it out: the
        // rebuilt table fills it with its own default of null.
        connection.execSQL("ALTER TABLE `SearchHistoryEntry` ADD COLUMN `vectorIconUrl` TEXT DEFAULT null")

        connection.execSQL("""
            CREATE TABLE IF NOT EXISTS `_new_SearchHistoryEntry` 
            (`id` TEXT NOT NULL, 
            `title` TEXT, 
            `subtitle` TEXT, 
            `icon` TEXT, 
            `type` TEXT NOT NULL, 
            `customerVias` TEXT NOT NULL, 
            `updateTimeMillis` INTEGER NOT NULL, 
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

        // Only the columns listed here survive; any old column absent from the new schema
        // disappears with the old table. entrypointId and swapDirections must already exist in the
        // version 27 table, or SQLite reports no such column and the migration fails.
        connection.execSQL("""
            INSERT INTO `_new_SearchHistoryEntry` 
            (`id`,
            `title`,
            `subtitle`,
            `icon`,
            `type`,
            `customerVias`,
            `updateTimeMillis`,
            `entrypointId`,
            `swapDirections`,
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
            `updateTimeMillis`,
            `entrypointId`,
            `swapDirections`,
            `from_number`,
            `from_name`,
            `from_latitude`,
            `from_longtitude`,
            `to_number`,
            `to_name`,
            `to_latitude`,
            `to_longtitude`
            FROM `SearchHistoryEntry`
            """.trimIndent()
        )

        connection.execSQL("DROP TABLE `SearchHistoryEntry`")
        connection.execSQL("ALTER TABLE `_new_SearchHistoryEntry` RENAME TO `SearchHistoryEntry`")

        spec.onPostMigrate(connection)
    }
}
