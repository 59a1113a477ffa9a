/*
 * Upgrades version 29 to 30 by rebuilding FavoriteInfoCard so that id becomes its primary key,
 * keeping all 21 existing columns under the same names. The steps run create, copy, drop, rename,
 * then AutoMigrationSpec4's post-migrate hook. The rename has to follow the drop because the
 * target name is taken until then.
 */
package at.talrerix.ts.data.local

import androidx.room.migration.Migration
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.execSQL

class Migration29To30: Migration(29, 30) {

    private val spec = MainDB.AutoMigrationSpec4()
    /**
     * The new table declares id, order, connectionCount, type, currentIndex and isFaulty NOT NULL,
     * so the copy fails and the migration throws on any old row with null in one of them, or on
     * two rows sharing an id. isFaulty's default of 0 only applies when the column is left out of
     * an INSERT, not when a null is copied into it explicitly.
     */
    override fun migrate(connection: SQLiteConnection) {
        // rebuild the table with `id` as primary key
        connection.execSQL("""
            CREATE TABLE IF NOT EXISTS `_new_FavoriteInfoCard`
            (`id` TEXT NOT NULL, 
            `order` INTEGER NOT NULL, 
            `validityInfo` TEXT, 
            `passengers` TEXT, 
            `customerVias` TEXT, 
            `connections` TEXT, 
            `filter` TEXT, 
            `connectionCount` INTEGER NOT NULL, 
            `enableTwoClickBuy` INTEGER, 
            `type` TEXT NOT NULL, 
            `infoCardOffers` TEXT, 
            `currentIndex` INTEGER NOT NULL, 
            `isFaulty` INTEGER NOT NULL DEFAULT 0, 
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

        // copy data to new table
        connection.execSQL("""
            INSERT INTO `_new_FavoriteInfoCard`
            (`id`, 
            `order`, 
            `validityInfo`, 
            `passengers`, 
            `customerVias`, 
            `connections`, 
            `filter`, 
            `connectionCount`, 
            `enableTwoClickBuy`, 
            `type`, 
            `infoCardOffers`, 
            `currentIndex`, 
            `isFaulty`, 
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
            `order`, 
            `validityInfo`, 
            `passengers`, 
            `customerVias`, 
            `connections`, 
            `filter`, 
            `connectionCount`, 
            `enableTwoClickBuy`, 
            `type`, 
            `infoCardOffers`, 
            `currentIndex`, 
            `isFaulty`, 
            `from_number`, 
            `from_name`, 
            `from_latitude`, 
            `from_longtitude`, 
            `to_number`, 
            `to_name`, 
            `to_latitude`, 
            `to_longtitude` 
            FROM `FavoriteInfoCard`
            """.trimIndent())

        // After the rename the table carries the new primary key. Room compares the resulting
        // schema with the entity it maps to this table, so these column types and constraints must
        // match that entity exactly.
        connection.execSQL("DROP TABLE `FavoriteInfoCard`")
        connection.execSQL("ALTER TABLE `_new_FavoriteInfoCard` RENAME TO `FavoriteInfoCard`")
        spec.onPostMigrate(connection)
    }
}
