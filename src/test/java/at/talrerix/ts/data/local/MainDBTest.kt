/*
 * Tests the Room database that DatabaseModule builds, on the "database" file in Robolectric's app
 * storage. There are four groups of tests: a fresh install and its reopening, two migrations run
 * on files reshaped by raw SQL into an older schema, the behaviour of several DAOs, and
 * DataBaseHelper wiping rows and saved images. open() records the latest instance so that the
 * @After method closes it, and tests that reopen close the earlier instance themselves.
 */
package at.talrerix.ts.data.local

import android.database.sqlite.SQLiteDatabase
import android.util.Base64
import app.data.storage.DataBaseHelper
import app.data.storage.DatabaseMigrations
import app.data.storage.ImageFileStorage
import at.talrerix.ts.data.local.entities.FavoriteInfoCard
import at.talrerix.ts.data.local.entities.SearchEntryType
import at.talrerix.ts.data.local.entities.SearchHistoryEntity
import at.talrerix.ts.data.local.entities.TicketInfoCardEntity
import at.talrerix.ts.data.local.entities.discountCard.KkmsDiscountCard
import at.talrerix.ts.data.models.apiModels.discountCards.OwnerIdentification
import at.talrerix.ts.data.models.deviceTicket.DeviceTicketEntity
import at.talrerix.ts.data.models.hafas.Station
import at.talrerix.ts.data.models.infocards.OrderState
import di.modules.DatabaseModule
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.io.File
import java.time.LocalDateTime

@RunWith(RobolectricTestRunner::class)
class MainDBTest {

    private val context = RuntimeEnvironment.getApplication()
    private var db: MainDB? = null

    /**
     * Each call replaces db, so close() only reaches the instance opened last.
     */
    private fun open(): MainDB = DatabaseModule().provideDatabase(context).also { db = it }

    @After
    fun close() {
        db?.close()
    }

    /**
     * The state is simply the first OrderState constant; none of these tests depend on which one
     * it is.
     */
    private fun card(id: String, past: Boolean, validTo: LocalDateTime? = null, sortDate: LocalDateTime? = null) =
        TicketInfoCardEntity(id = id, state = OrderState.values().first(), isPastJourney = past, datetimeValidTo = validTo, sortDate = sortDate)

    /**
     * The third argument is the order part id, which links the ticket to a card; getByOrderPartId
     * looks tickets up by it.
     */
    private fun ticket(id: String, orderPartId: String) =
        DeviceTicketEntity(id, 0, orderPartId, null, null, null, null, null, null, null, null)

    /**
     * The order sits in the third-to-last slot, and swapDirections starts as false.
     */
    private fun search(id: String, type: SearchEntryType, order: Int) =
        SearchHistoryEntity(id, null, null, null, type, null, null, emptyList(), null, false, null, order, null, null)

    @Test
    fun freshInstallIsVersion36AndKeepsItsDataAcrossARestart() = runBlocking {
        open().ticketInfoCardDao().insert(card("c1", past = false))
        db!!.deviceTicketDao().insert(ticket("t1", "c1"))
        // The first instance is closed before reopening, so the second open reads the file rather
        // than a live connection.
        db!!.close()

        val reopened = open()
        // A fresh install is created directly at version 36, with no migrations run.
        assertEquals(36, reopened.openHelper.readableDatabase.version)
        assertEquals("c1", reopened.ticketInfoCardDao().getById("c1")?.id)
        assertEquals(listOf("t1"), reopened.deviceTicketDao().getByOrderPartId("c1").map { it.id })
    }

    @Test
    fun version30MigratesAlongTheChainTo36() = runBlocking {
        // Opening and closing the writable database makes Room create the file at the current
        // version before the raw edits below.
        open().openHelper.writableDatabase.close()
        // Turn the fresh file back into the version 30 shape that the last six steps start from.
        SQLiteDatabase.openDatabase(context.getDatabasePath("database").path, null, SQLiteDatabase.OPEN_READWRITE).use { old ->
            old.execSQL("ALTER TABLE `TicketInfoCard` ADD COLUMN `customerVias` TEXT")
            // DROP COLUMN needs SQLite 3.35 or later.
            old.execSQL("ALTER TABLE `FavoriteInfoCard` DROP COLUMN `entrypoint`")
            listOf("order", "shopEntryName", "entryPoint").forEach { old.execSQL("ALTER TABLE `SearchHistoryEntry` DROP COLUMN `$it`") }
            old.execSQL("ALTER TABLE `SearchHistoryEntry` ADD COLUMN `updateTimeMillis` INTEGER NOT NULL DEFAULT 0")
            // The rows are inserted in the old shape so the migrations have data to carry across.
            old.execSQL("INSERT INTO TicketInfoCard (id, isInsured, customerVias) VALUES (?, 0, '[]')", arrayOf("c1"))
            old.execSQL("INSERT INTO SearchHistoryEntry (id, type, customerVias, swapDirections) VALUES (?, ?, '[]', 1)", arrayOf("s1", "TIMETABLE"))
            // With the version set back to 30, the next open makes Room run every migration from
            // 30 up to 36.
            old.version = 30
        }

        val migrated = open()
        assertEquals("c1", migrated.ticketInfoCardDao().getById("c1")?.id)
        val entry = migrated.searchHistoryDao().getRecent(10).first().single()
        // The migrated entry gets order 0 from the added column's default, and the stored 1 is
        // read back as swapDirections true.
        assertEquals(listOf("s1", 0, true), listOf(entry.id, entry.order, entry.swapDirections))
    }

    @Test
    fun theMoveFromVersion8KeepsTheTicketsThatAreNotPast() = runBlocking {
        open().ticketInfoCardDao().insertAll(listOf(card("current", false), card("unknown", false), card("past", true)))
        // The migration runs straight on the open database, not through Room's version check.
        val sql = db!!.openHelper.writableDatabase
        // The columns of version 8 that later versions dropped.
        (listOf("`order` INTEGER NOT NULL DEFAULT 0", "customerVias TEXT") + listOf("from", "to").flatMap { end -> listOf("number", "name", "latitude", "longtitude").map { "${end}_$it" } })
            .forEach { sql.execSQL("ALTER TABLE TicketInfoCard ADD COLUMN $it") }
        // NULL here stands for an unknown journey state; the migration keeps such cards.
        sql.execSQL("UPDATE TicketInfoCard SET isPastJourney = NULL WHERE id = ?", arrayOf("unknown"))
        DatabaseMigrations.migration8To9.migrate(sql)
        val ids = sql.query("SELECT id FROM TicketInfoCard ORDER BY id").use { c -> List(c.count) { c.moveToNext(); c.getString(0) } }
        // Only the card marked past is deleted; the current card and the one with NULL survive.
        assertEquals(listOf("current", "unknown"), ids)
    }

    @Test
    fun ticketCardsAreUpsertedWithoutLosingTheirTicketsAndPagedByJourneyState() = runBlocking {
        val dao = open().ticketInfoCardDao()
        val now = LocalDateTime.of(2026, 3, 1, 12, 0)
        dao.insertAll(listOf(card("late", false, sortDate = now.plusDays(2)), card("early", false, sortDate = now), card("past", true, now.minusYears(3))))
        db!!.deviceTicketDao().insert(ticket("t1", "early"))

        // Inserting a card whose id already exists updates it in place.
        dao.insert(card("early", false, validTo = now, sortDate = now))

        assertEquals(now, dao.getById("early")?.datetimeValidTo)
        // The card's device ticket is still there, so the upsert did not delete and re-insert the
        // row, which would have removed its tickets.
        assertEquals(1, db!!.deviceTicketDao().getByOrderPartId("early").size)
        // The page holds only cards that are not past, ordered by sortDate: "early" (now) comes
        // before "late" (two days later).
        assertEquals(listOf("early", "late"), dao.getPage(0, 10).map { it.id })
        // The past card's validTo is three years back, which is earlier than the two-year cutoff.
        assertEquals(listOf("past"), dao.getExpiredBefore(now.minusYears(2)).map { it.id })
        // findById gives null for a past card even though the row exists.
        assertNull(dao.findById("past"))
        // Removing a card takes its device tickets with it.
        dao.deleteById("early")
        assertEquals(0, db!!.deviceTicketDao().getByOrderPartId("early").size)
    }

    @Test
    fun discountCardsAreInsertedInBulkAndSearchDirectionsSwapOnlyForRoutes() = runBlocking {
        val db = open()
        val kkms = KkmsDiscountCard(7, "123", "Card", null, null, null, null, null, 0, null, 0, OwnerIdentification.UNSPECIFIED)
        // copy changes only kkmsCardId, so the two rows differ in their key alone.
        db.kkmsDiscountCardDao().insertAll(listOf(kkms, kkms.copy(kkmsCardId = 8)))
        assertEquals(listOf(7, 8), db.kkmsDiscountCardDao().getAll().map { it.kkmsCardId })

        db.searchHistoryDao().insertAll(listOf(search("a", SearchEntryType.TIMETABLE, 0), search("b", SearchEntryType.SHOP_ENTRY, 1)))
        // Both entries start with swapDirections false; only the TIMETABLE entry is toggled, and
        // getRecent lists "a" (order 0) before "b".
        db.searchHistoryDao().swapDirections()
        assertEquals(listOf(true, false), db.searchHistoryDao().getRecent(10).first().map { it.swapDirections })
    }

    @Test
    fun favouritesAreReplacedAsAWholeAndListedInTheirOrder() = runBlocking {
        val dao = open().favoriteInfoCardDao()
        fun favourite(id: String, order: Int) =
            FavoriteInfoCard(id, order, Station(1, "Wien", 48.2, 16.4), null, null, null, null, null, null, 1, null, "RTF", null, 0, false, null)
        dao.insertAll(listOf(favourite("a", 1), favourite("b", 0)))
        // The listing follows the order field, not the order of insertion: "b" has 0 and "a" has
        // 1.
        assertEquals(listOf("b", "a"), dao.getAll().first().map { it.id })

        dao.clearAllAndInsert(listOf(favourite("c", 0)))
        assertEquals(listOf("c"), dao.getAll().first().map { it.id })
        // The nested Station is stored with the favourite and read back.
        assertEquals("Wien", dao.getAll().first().single().from?.name)
    }

    @Test
    fun clearingTheDatabaseEmptiesTheUsersDataAndTheirImages() = runBlocking {
        val db = open()
        val images = ImageFileStorage(context)
        db.ticketInfoCardDao().insert(card("c1", past = false))
        db.deviceTicketDao().insert(ticket("t1", "c1"))
        db.searchHistoryDao().insertAll(listOf(search("s", SearchEntryType.TIMETABLE, 0)))
        // The one-byte image is saved under card c1 and ticket t1; saveTicketImage returns its
        // file path.
        val image = File(images.saveTicketImage("c1", "t1", Base64.encodeToString(byteArrayOf(1), Base64.DEFAULT))!!)

        // No device-ticket DAO is passed in, yet the assertions below expect the card's tickets to
        // be gone as well.
        DataBaseHelper(
            db.favoriteInfoCardDao(), db.ticketInfoCardDao(), db.kkmsDiscountCardDao(), db.discountCardDao(),
            db.searchHistoryDao(), db.userAddedDiscountCardDao(), images, context
        ).clearDatabase()

        assertNull(db.ticketInfoCardDao().getById("c1"))
        assertEquals(0, db.deviceTicketDao().getByOrderPartId("c1").size)
        assertEquals(0, db.searchHistoryDao().getRecent(10).first().size)
        assertEquals(false, image.exists())
    }
}
