/*
 * Upgrades version 2 to 3 by dropping the TravelAction table without copying any of its data. It
 * then creates SearchHistoryEntry with every from_ and to_ location column declared NOT NULL, and
 * runs AutoMigrationSpec5's post-migrate hook.
 */
package at.talrerix.ts.data.local

import androidx.room.migration.Migration
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.execSQL

class Migration2To3: Migration(2, 3) {
    private val spec = MainDB.AutoMigrationSpec5()
    override fun migrate(connection: SQLiteConnection) {
        // A plain DROP TABLE without IF EXISTS throws if TravelAction is absent, so the version 2
        // schema must contain it.
        connection.execSQL("DROP TABLE TravelAction")
        connection.execSQL("""
            CREATE TABLE IF NOT EXISTS SearchHistoryEntry 
            (`id` TEXT NOT NULL, 
            `title` TEXT, 
            `subtitle` TEXT, 
            `icon` TEXT, 
            `backgroundColor` TEXT, 
            `type` TEXT NOT NULL, 
            `customerVias` TEXT NOT NULL, 
            `updateTimeMillis` INTEGER NOT NULL, 
            `from_number` INTEGER NOT NULL, 
            `from_name` TEXT NOT NULL, 
            `from_latitude` REAL NOT NULL, 
            `from_longtitude` REAL NOT NULL, 
            `to_number` INTEGER NOT NULL, 
            `to_name` TEXT NOT NULL, 
            `to_latitude` REAL NOT NULL, 
            `to_longtitude` REAL NOT NULL, 
            PRIMARY KEY(`id`))
        """.trimIndent())
        spec.onPostMigrate(connection)
    }
}
