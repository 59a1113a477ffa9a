/*
 * Upgrades version 35 to 36 by removing customerVias from TicketInfoCard. It rebuilds the table as
 * `_new_TicketInfoCard` with 25 columns, copies those by name from the old table, drops the old
 * table and renames the copy, then runs AutoMigrationSpec7's post-migrate hook. The copy reads
 * timetableWarning, multiplierInfo, entrypoint, lastHafasFetch, cardItems and validatedWithDevice
 * from the old table, so the version 35 schema must already contain them.
 */
package at.talrerix.ts.data.local

import androidx.room.migration.Migration
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.execSQL

class Migration35To36: Migration(35, 36) {

    private val spec = MainDB.AutoMigrationSpec7()

    /**
     * Compared with Migration13To14's layout, this one drops customerVias and adds six nullable
     * columns that default to null. id remains the primary key, and isInsured and isAnonymous
     * remain NOT NULL, so a null in either old column aborts the copy.
     */
    override fun migrate(connection: SQLiteConnection) {
        // remove the customerVias column
        connection.execSQL("""
            CREATE TABLE IF NOT EXISTS `_new_TicketInfoCard` 
            (`id` TEXT NOT NULL, 
            `validityInfo` TEXT, 
            `passengers` TEXT, 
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
            `timetableWarning` TEXT DEFAULT null,
            `multiplierInfo` TEXT DEFAULT null,
            `entrypoint` TEXT DEFAULT null,
            `lastHafasFetch` TEXT DEFAULT null,
            `cardItems` TEXT DEFAULT null,
            `validatedWithDevice` INTEGER DEFAULT null,
            PRIMARY KEY(`id`))
        """.trimIndent())

        // The statement is built by concatenation. Inside the column lists each fragment ends in a
        // comma, and the trailing spaces before SELECT and FROM separate the keywords. The result
        // reads, for example, "`cardItems`,`validatedWithDevice`) SELECT `id`,`validityInfo`,..."
        // and ends "`validatedWithDevice` FROM `TicketInfoCard`".
        connection.execSQL(" INSERT INTO `_new_TicketInfoCard` " +
                "(`id`," +
                "`validityInfo`," +
                "`passengers`," +
                "`connection`," +
                "`state`," +
                "`acquisitionInfo`," +
                "`orderItemType`," +
                "`datetimeValidFrom`," +
                "`datetimeValidTo`," +
                "`validTo`," +
                "`deviceId`," +
                "`route`," +
                "`productDescriptions`," +
                "`isInsured`," +
                "`isPastJourney`," +
                "`relevantReductions`," +
                "`isAnonymous`," +
                "`sortDate`," +
                "`reducedScope`," +
                "`timetableWarning`," +
                "`multiplierInfo`," +
                "`entrypoint`," +
                "`lastHafasFetch`," +
                "`cardItems`," +
                "`validatedWithDevice`) " +
                "SELECT " +
                "`id`," +
                "`validityInfo`," +
                "`passengers`," +
                "`connection`," +
                "`state`," +
                "`acquisitionInfo`," +
                "`orderItemType`," +
                "`datetimeValidFrom`," +
                "`datetimeValidTo`," +
                "`validTo`," +
                "`deviceId`," +
                "`route`," +
                "`productDescriptions`," +
                "`isInsured`," +
                "`isPastJourney`," +
                "`relevantReductions`," +
                "`isAnonymous`," +
                "`sortDate`," +
                "`reducedScope`," +
                "`timetableWarning`," +
                "`multiplierInfo`," +
                "`entrypoint`," +
                "`lastHafasFetch`," +
                "`cardItems`," +
                "`validatedWithDevice` " +
                "FROM `TicketInfoCard`"
        )

        // customerVias data is lost once the old table is dropped. The drop must come before the
        // rename so that the original name is free.
        connection.execSQL("DROP TABLE `TicketInfoCard`")
        connection.execSQL("ALTER TABLE `_new_TicketInfoCard` RENAME TO `TicketInfoCard`")

        spec.onPostMigrate(connection)
    }
}
