/*
 * Tests the ticket repositories and DeviceTicketsViewModel against StubBackend without the
 * screens. setUp installs AndroidKeyStoreStandIn, opens the app database, points the backend URL
 * property at the backend and builds the app's Retrofit. It then stores fresh tokens for user-anna
 * and builds both repositories over the same database, APIs, clock and image storage. Tests seed
 * order parts with part, copy them into the database with loadJourneys, and wait on LiveData or
 * backend state while idling the main looper. tearDown clears the WorkManager delegate, closes the
 * database and stops the backend.
 */
package tickets

import android.os.Looper
import androidx.lifecycle.LiveData
import androidx.work.Configuration
import androidx.work.impl.WorkManagerImpl
import androidx.work.impl.utils.taskexecutor.WorkManagerTaskExecutor
import app.core.DeviceInfoProvider
import app.core.ServerClock
import app.data.remote.InfocardApi
import app.data.remote.OrderApi
import app.data.storage.ImageFileStorage
import app.ticket.repository.DeviceTicketRepositoryImpl
import at.talrerix.ts.data.local.MainDB
import at.talrerix.ts.data.utils.sharedPreferences.SharedPreferencesStore
import at.talrerix.ts.features.deviceTickets.DeviceTicketsViewModel
import at.talrerix.ts.features.home.TicketsTakeFiveMapper
import backend.StubBackend
import backend.app.multiplierInfo
import backend.app.OrderPart
import config.AppStage
import di.modules.DatabaseModule
import di.modules.appRetrofit
import di.modules.tokensOf
import infocards.TicketInfoCardDiffCallback
import keystore.AndroidKeyStoreStandIn
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import retrofit2.HttpException
import retrofit2.Retrofit
import tickets.infocards.TicketInfoCardRepositoryImpl
import work.BackgroundWorkScheduler
import java.io.File
import java.time.LocalDateTime
import java.util.concurrent.Executors

/** The rules under the ticket screens (where a ticket's images are stored, undo window, strip punching) against the backend stand-in; the jobs themselves run in TicketsThroughAppTest. */
@RunWith(RobolectricTestRunner::class)
class TicketScreensTest {
    private val context = RuntimeEnvironment.getApplication()
    private val backend = StubBackend().start()
    private val now = LocalDateTime.now().withNano(0)
    private lateinit var db: MainDB
    private lateinit var prefs: SharedPreferencesStore
    private lateinit var clock: ServerClock
    private lateinit var deviceTickets: DeviceTicketRepositoryImpl
    private lateinit var infocards: TicketInfoCardRepositoryImpl

    private lateinit var retrofit: Retrofit

    /**
     * Reified, so each repository parameter receives the Retrofit service of its own type. Where
     * Kotlin cannot infer that type, it is written out explicitly.
     */
    private inline fun <reified T> api(): T = retrofit.create(T::class.java)

    @Before
    fun setUp() {
        AndroidKeyStoreStandIn.install()
        db = DatabaseModule().provideDatabase(context)
        prefs = SharedPreferencesStore(context)
        System.setProperty(AppStage.BACKEND_URL_SETTING, backend.baseUrl)
        retrofit = appRetrofit(context, prefs)
        prefs.userTokens = tokensOf(backend)
        clock = ServerClock(prefs)
        val devices = DeviceInfoProvider(context)
        val images = ImageFileStorage(context)
        deviceTickets = DeviceTicketRepositoryImpl(
            prefs, api(), db.deviceTicketDao(), db.ticketInfoCardDao(), db.orderItemDao(), db.disabledUndoDao(),
            api(), devices, images, clock
        )
        infocards = TicketInfoCardRepositoryImpl(
            db.ticketInfoCardDao(), db.orderItemDao(), api<InfocardApi>(), devices, api<OrderApi>(), clock, images, db.widgetRelationshipDao()
        )
    }

    @After
    fun tearDown() {
        WorkManagerImpl.setDelegate(null)
        db.close()
        backend.stop()
    }

    /**
     * Creates an order part, registers it in the backend's storage under its id and returns that
     * same object. Its order id is always order- plus the part id, which the undo and removal
     * calls rely on.
     */
    private fun part(id: String, validFrom: LocalDateTime, validTo: LocalDateTime = now.plusDays(1), type: String = "SHOP", count: Int = 1) =
        OrderPart(id, "order-$id", validFrom, validTo, orderItemType = type, ticketCount = count).also { backend.app.storage.orderParts[id] = it }

    /** Runs the main looper until the live data holds a value that passes [check]. */
    private fun <T> LiveData<T>.await(check: (T) -> Boolean): T {
        // An empty observer makes the LiveData active, since derived LiveData computes no values
        // without one. It is never removed.
        observeForever { }
        val end = System.currentTimeMillis() + 10_000
        // value?.let(check) != true keeps looping for a null value as well as for one that fails
        // the check. On timeout, the last value appears in the message.
        while (value?.let(check) != true) {
            check(System.currentTimeMillis() < end) { "no matching value; last: $value" }
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        return value!!
    }

    @Test
    fun openingAMobileTicketDownloadsItsImages() {
        part("mobile", now.minusHours(1), count = 2)
        // The parts are loaded into the database before the view model asks for one by id.
        runBlocking { infocards.loadJourneys(0, 10, false, false) }
        val viewModel = DeviceTicketsViewModel(deviceTickets, Dispatchers.IO, clock, BackgroundWorkScheduler(context, prefs))
        viewModel.fetchDeviceTickets("mobile")
        val ticket = viewModel.ticket.await { it.deviceTickets.size == 2 }
        ticket.deviceTickets.forEach {
            assertTrue(File(it.ticketImageFilePath!!).length() > 0)
            assertTrue(File(it.aztecCodeFilePath!!).length() > 0)
        }
        // A part of two tickets gives positions 0 and 1. Sorting makes the check independent of
        // list order.
        assertEquals(listOf(0, 1), ticket.deviceTickets.map { it.position }.sorted())
        // Each image has its own file in the order part's folder, and an undone order's images go with it.
        val paths = ticket.deviceTickets.flatMap { listOf(it.ticketImageFilePath!!, it.aztecCodeFilePath!!) }.map(::File)
        // Two tickets with two images each give four distinct files, all directly under
        // deviceTickets/mobile in the app's files directory.
        assertEquals(4, paths.distinct().count { it.parentFile == File(context.filesDir, "deviceTickets/mobile") })
        runBlocking { infocards.removeInfocardsAndDeviceTickets("order-mobile") }
        assertTrue(paths.none(File::exists))
    }

    @Test
    fun undoIsOfferedInsideItsWindowUntilDisabled() {
        // A WorkManager with a single-thread executor is installed as the delegate for this test
        // only; tearDown sets it back to null.
        val work = Configuration.Builder().setExecutor(Executors.newSingleThreadExecutor()).build()
        WorkManagerImpl.setDelegate(WorkManagerImpl(context, work, WorkManagerTaskExecutor(work.taskExecutor)))
        // fresh started 5 seconds ago and older 5 minutes ago. The assertions below expect undo
        // for the first and not for the second.
        part("fresh", now.minusSeconds(5))
        part("older", now.minusMinutes(5))
        runBlocking { infocards.loadJourneys(0, 10, false, false) }
        val viewModel = DeviceTicketsViewModel(deviceTickets, Dispatchers.IO, clock, BackgroundWorkScheduler(context, prefs))
        viewModel.fetchDeviceTickets("fresh")
        viewModel.ticket.await { it.orderItem != null }
        // The timer is started only after the order item has loaded.
        viewModel.startTimer()
        // await { true } takes the first value of any kind, which must be true for the fresh part.
        assertTrue(viewModel.undoAllowed.await { true })
        viewModel.disableUndo("order-fresh", "fresh")
        // await { !it } waits past the earlier true value until disabling undo publishes false.
        assertEquals(false, viewModel.undoAllowed.await { !it })

        val late = DeviceTicketsViewModel(deviceTickets, Dispatchers.IO, clock, BackgroundWorkScheduler(context, prefs))
        late.fetchDeviceTickets("older")
        late.ticket.await { it.orderItem != null }
        late.startTimer()
        assertEquals(false, late.undoAllowed.await { true })
        // Ending the subscription is visible only on the backend, so the test polls its
        // endedSubscriptions until older appears.
        late.endSubscription("older")
        waitFor { "older" in backend.app.tickets.endedSubscriptions }
    }

    /**
     * Polls check while idling the main looper every 20 ms, and fails after ten seconds.
     */
    private fun waitFor(check: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!check()) {
            check(System.currentTimeMillis() < end) { "not reached" }
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
    }

    @Test
    fun punchingAStripLowersTheCountInAppAndBackend() = runBlocking {
        // A MULTIPLIER part with two strips, where each registerPunch uses one on the backend.
        val strips = part("strips", now.minusHours(1), type = "MULTIPLIER", count = 2)
        infocards.loadJourneys(0, 10, false, false)
        deviceTickets.registerPunch("strips")
        // The backend count drops from 2 to 1 at once. The local card shows the change only after
        // the next loadJourneys.
        assertEquals(1, backend.app.tickets.multiplierInfo(strips)!!["unused"])
        infocards.loadJourneys(0, 10, false, false)
        val local = db.ticketInfoCardDao().getById("strips")!!.multiplierInfo!!
        assertEquals(1, local.unusedCount)
        assertEquals(1, local.activeCount)

        deviceTickets.registerPunch("strips")
        infocards.loadJourneys(0, 10, false, false)
        // Every strip punched: the backend refuses another.
        val refused = runCatching { deviceTickets.registerPunch("strips") }.exceptionOrNull()
        assertEquals(409, (refused as HttpException).code())
        // The local count of 0 comes from the reload that ran after the second punch.
        assertEquals(0, db.ticketInfoCardDao().getById("strips")!!.multiplierInfo!!.unusedCount)
    }

    @Test
    fun aTicketCancelledMeanwhileHasItsStateRebound() = runBlocking {
        val ticket = part("cancelled", now.minusHours(1))
        infocards.loadJourneys(0, 10, false, false)
        // The home stamps each list it shows with the time, so every card of a new list differs in that too.
        val shown = TicketsTakeFiveMapper(infocards.observeTicketInfoCards(10, false).first()).single()
        // part returned the very object held in backend storage, so changing its state changes
        // what the next load returns.
        ticket.state = "CANCELLED"
        infocards.loadJourneys(0, 10, false, false)
        val next = TicketsTakeFiveMapper(infocards.observeTicketInfoCards(10, false).first()).single()
        // getChangePayload returns the set of changed fields; ORDER_STATE in that set means the
        // card's state gets rebound.
        val changes = TicketInfoCardDiffCallback().getChangePayload(shown, next)
        assertTrue("$changes", changes is Set<*> && TicketInfoCardDiffCallback.ChangeField.ORDER_STATE in changes)
    }
}
