/*
 * Exercises each worker from the enqueue call down to its stored result. setUp sets the backend
 * URL property, then builds the database, preferences, Retrofit and the repositories, all sharing
 * one database and one preferences store. It then installs a WorkManagerImpl whose worker factory
 * hands out those same objects, and creates the scheduler last. Each test seeds the StubBackend or
 * the database, calls one scheduler method, and polls with waitUntil until an observable effect
 * appears. It then asserts on rows, files, the requests the server saw or the server's own
 * storage.
 */
package work

import android.net.ConnectivityManager
import android.net.NetworkCapabilities.NET_CAPABILITY_INTERNET
import android.net.NetworkCapabilities.NET_CAPABILITY_NOT_RESTRICTED
import android.net.NetworkCapabilities.NET_CAPABILITY_NOT_VPN
import android.net.NetworkCapabilities.NET_CAPABILITY_TRUSTED
import android.net.NetworkCapabilities.NET_CAPABILITY_VALIDATED
import android.os.Looper
import androidx.work.Configuration
import androidx.work.impl.WorkManagerImpl
import androidx.work.impl.utils.taskexecutor.WorkManagerTaskExecutor
import app.core.DeviceInfoProvider
import app.core.ServerClock
import app.data.remote.DomainApi
import app.data.remote.InfocardApi
import app.data.remote.OrderApi
import app.data.remote.TravelActionApi
import app.data.remote.UserDataApi
import app.data.storage.ImageFileStorage
import app.discountcard.DiscountCardRepositoryImpl
import application.ApplicationDependency
import app.ticket.repository.DeviceTicketRepositoryImpl
import at.talrerix.ts.data.local.MainDB
import at.talrerix.ts.data.local.entities.TicketInfoCardEntity
import at.talrerix.ts.data.models.deviceTicket.DeviceTicketEntity
import at.talrerix.ts.data.models.infocards.OrderState
import at.talrerix.ts.data.models.user.PersonProfile
import at.talrerix.ts.data.utils.sharedPreferences.SharedPreferencesStore
import backend.StubBackend
import backend.app.Card
import backend.app.OrderPart
import backend.app.TravelAction
import config.AppStage
import di.modules.DatabaseModule
import di.modules.appRetrofit
import di.modules.tokensOf
import keystore.AndroidKeyStoreStandIn
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkCapabilities
import retrofit2.Retrofit
import tickets.infocards.TicketInfoCardRepositoryImpl
import java.io.File
import java.time.LocalDateTime
import java.util.concurrent.Executors
import javax.inject.Provider
import kotlin.time.Duration.Companion.minutes

/**
 * Each worker enqueued through the scheduler as its caller does, built by ApplicationDependency and run
 * by WorkManager against the backend stand-in and the app's database and preferences.
 */
@RunWith(RobolectricTestRunner::class)
class BackgroundWorkSchedulerTest {

    private val context = RuntimeEnvironment.getApplication()
    /**
     * The server starts when the class is constructed, and JUnit constructs a new instance for
     * each test, so every test gets its own server and state. Port 0 lets the OS pick a free port,
     * which baseUrl reports.
     */
    private val backend = StubBackend().start()
    private lateinit var db: MainDB
    private lateinit var prefs: SharedPreferencesStore
    private lateinit var scheduler: BackgroundWorkScheduler
    private lateinit var deviceTicketRepository: DeviceTicketRepositoryImpl
    private lateinit var discountCards: DiscountCardRepositoryImpl
    /**
     * Has no sub-second part, so an expected time such as now.plusDays(1) can still equal the
     * datetimeValidTo read back after a download.
     */
    private val now = LocalDateTime.now().withNano(0)

    private lateinit var retrofit: Retrofit

    /**
     * Each call creates a new Retrofit proxy for the interface inferred at the call site, which is
     * why some calls name the type explicitly.
     */
    private inline fun <reified T> api(): T = retrofit.create(T::class.java)

    @Before
    fun setUp() {
        AndroidKeyStoreStandIn.install()
        db = DatabaseModule().provideDatabase(context)
        prefs = SharedPreferencesStore(context)
        // Must be set before appRetrofit runs, so the app's requests reach this test's server
        // rather than a configured backend.
        System.setProperty(AppStage.BACKEND_URL_SETTING, backend.baseUrl)
        retrofit = appRetrofit(context, prefs)
        val clock = ServerClock(prefs)
        val devices = DeviceInfoProvider(context)
        val images = ImageFileStorage(context)
        // The repositories are built once here and passed to the factory through Providers, so
        // workers and the tests themselves use the same instances.
        deviceTicketRepository = DeviceTicketRepositoryImpl(
            prefs, api(), db.deviceTicketDao(), db.ticketInfoCardDao(), db.orderItemDao(), db.disabledUndoDao(),
            api(), devices, images, clock
        )
        val ticketInfoCards = TicketInfoCardRepositoryImpl(
            db.ticketInfoCardDao(), db.orderItemDao(), api<InfocardApi>(), devices, api<OrderApi>(), clock, images, db.widgetRelationshipDao()
        )
        discountCards = DiscountCardRepositoryImpl(
            api(), db.kkmsDiscountCardDao(), db.discountCardDao(), db.userAddedDiscountCardDao(), db.relationshipDao(), images, devices
        )
        val factory = ApplicationDependency(
            Provider { api<TravelActionApi>() }, Provider { api<OrderApi>() }, Provider { api<DomainApi>() },
            Provider { api<UserDataApi>() }, Provider { prefs }, Provider { deviceTicketRepository },
            Provider { discountCards }, Provider { ticketInfoCards }
        )
        // Workers run on this single thread, not on the test thread, so tests must poll with
        // waitUntil instead of expecting results right after enqueueing.
        val configuration = Configuration.Builder().setWorkerFactory(factory).setExecutor(Executors.newSingleThreadExecutor()).build()
        // With the delegate set, WorkManagerImpl.getInstance(context) returns this instance, which
        // the passenger test queries for its work infos.
        WorkManagerImpl.setDelegate(WorkManagerImpl(context, configuration, WorkManagerTaskExecutor(configuration.taskExecutor)))
        scheduler = BackgroundWorkScheduler(context, prefs)
    }

    @After
    fun tearDown() {
        // Clears the process-wide instance so it is not reused, since it holds this test's factory
        // and the database closed below.
        WorkManagerImpl.setDelegate(null)
        System.clearProperty(AppStage.BACKEND_URL_SETTING)
        db.close()
        backend.stop()
    }

    /** Runs the main looper until the check holds, telling WorkManager's network watchers that the device is online. */
    private fun waitUntil(check: () -> Boolean) {
        val manager = context.getSystemService(ConnectivityManager::class.java)
        val connectivity = shadowOf(manager)
        val online = ShadowNetworkCapabilities.newInstance().also { caps ->
            listOf(NET_CAPABILITY_INTERNET, NET_CAPABILITY_VALIDATED, NET_CAPABILITY_NOT_RESTRICTED, NET_CAPABILITY_TRUSTED, NET_CAPABILITY_NOT_VPN)
                .forEach { shadowOf(caps).addCapability(it) }
        }
        // Ten-second limit; when it passes, check throws an IllegalStateException that fails the
        // test with this message.
        val end = System.currentTimeMillis() + 10_000
        while (!check()) {
            check(System.currentTimeMillis() < end) { "the work did not finish" }
            // The online capabilities are re-sent on every pass because network callbacks may
            // register only after work is enqueued. activeNetwork!! relies on the Robolectric
            // connectivity shadow reporting an active network.
            connectivity.networkCallbacks.forEach { it.onCapabilitiesChanged(manager.activeNetwork!!, online) }
            // Runs everything queued on the main looper, which Robolectric does not run on its own
            // while the test thread is busy.
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
    }

    /**
     * Entries are "METHOD rawPath" without the query string, so the argument must be given in that
     * form.
     */
    private fun seenByBackend(request: String) = request in backend.requests

    /**
     * Stores an order part with two tickets, valid from validFrom (by default one hour ago) until
     * one day after now. Each call also writes tokensOf(backend) into prefs.userTokens.
     */
    private fun part(id: String, validFrom: LocalDateTime = now.minusHours(1)) =
        OrderPart(id, "order-$id", validFrom, now.plusDays(1), ticketCount = 2).also { backend.app.storage.orderParts[id] = it; prefs.userTokens = tokensOf(backend) }

    @Test
    fun domainCallStoresTheDomainSettings() {
        backend.app.domain["personColors"] = listOf(mapOf("id" to "me", "hexColor" to "#0A5A8C"), mapOf("id" to "other", "hexColor" to "#8C3A0A"))
        backend.app.domain["torreNorTimings"] = mapOf("preDeparture" to 30, "postArrival" to 15)
        backend.app.domain["paymentDateDisplayDuration"] = 25
        scheduler.scheduleWork()
        // The wait ends when the value 25, sent as paymentDateDisplayDuration, reads back as 25
        // minutes from getLastTokenRefresh. The colours and timings are checked after that.
        waitUntil { prefs.getLastTokenRefresh() == 25.minutes }
        assertEquals(listOf("me", "other"), prefs.personColors?.map { it.id })
        assertEquals(30L, prefs.torreNorTimings?.preDeparture)
    }

    @Test
    fun pastTicketsCleanupRemovesOnlyWhatIsPastItsRange() = runBlocking {
        val dao = db.ticketInfoCardDao()
        // An active past-journey card whose validity ended monthsAgo months before now.
        fun card(id: String, monthsAgo: Long) =
            TicketInfoCardEntity(id = id, state = OrderState.ACTIVE, isPastJourney = true, datetimeValidTo = now.minusMonths(monthsAgo))
        // The cards end 25, 7 and 1 months ago. The asserts expect only the 25-month card's
        // infocard to go, while device tickets go for both the 25- and 7-month cards, so the two
        // cut-offs lie in different month ranges.
        dao.insertAll(listOf(card("old", 25), card("middle", 7), card("recent", 1)))
        // One device ticket per card, linked to it by using the card id as the order part id.
        listOf("old", "middle", "recent").forEach { db.deviceTicketDao().insert(DeviceTicketEntity("t-$it", 0, it, null, null, null, null, null, null, null, null)) }
        // A stored image for the old card's ticket; its deletion shows that cleanup also removes
        // files, not only rows.
        val oldImage = File(ImageFileStorage(context).saveTicketImage("old", "t-old", "AQ==")!!)

        scheduler.schedule(true)
        // lastSyncDate being set is taken as the sign that the run has finished.
        waitUntil { prefs.lastSyncDate != null }
        assertFalse(oldImage.exists())

        assertEquals(listOf(null, "middle", "recent"), listOf("old", "middle", "recent").map { dao.getById(it)?.id })
        assertEquals(listOf(0, 0, 1), listOf("old", "middle", "recent").map { db.deviceTicketDao().getByOrderPartId(it).size })
    }

    @Test
    fun downloadStoresTheInfocardItsOrderItemAndTheDeviceTicketsAsFiles() = runBlocking {
        part("op1")
        scheduler.startDownload("op1", isUserRequestedAction = true)
        // The order item is written last.
        waitUntil { runBlocking { db.orderItemDao().getById("op1") != null } }

        val tickets = db.deviceTicketDao().getByOrderPartId("op1")
        // Every device ticket must have a non-empty ticket file and a non-empty Aztec code file.
        assertTrue(tickets.all { File(it.ticketPath!!).length() > 0 && File(it.aztecCodePath!!).length() > 0 })
        assertEquals("order-op1", db.orderItemDao().getById("op1")?.orderId)
        assertEquals(now.plusDays(1), db.ticketInfoCardDao().getById("op1")?.datetimeValidTo)
    }

    @Test
    fun deviceTicketClearOnLogoutRemovesTheTicketsButKeepsTheInfocards() = runBlocking {
        part("op1")
        // Downloads directly and synchronously, so the logout work has tickets and an order item
        // to remove.
        deviceTicketRepository.downloadTicket("op1", true)
        scheduler.onLogout()
        waitUntil { runBlocking { db.deviceTicketDao().getByOrderPartId("op1").isEmpty() && db.orderItemDao().getById("op1") == null } }
        assertEquals("op1", db.ticketInfoCardDao().getById("op1")?.id)
    }

    @Test
    fun disablingUndoReachesTheBackend() {
        part("op1")
        scheduler.cancelScheduledUndo("order-op1")
        // part names the order "order-" plus the part id, so this is op1's order.
        waitUntil { "order-op1" in backend.app.storage.undoDisabledOrders }
    }

    @Test
    fun removingARecentSearchDeletesItAtTheBackend() {
        backend.app.storage.travelActions["ta1"] = TravelAction("ta1", "Wien", "Linz")
        scheduler.scheduleSearchHistoryItemRemoval("ta1")
        waitUntil { backend.app.storage.travelActions.isEmpty() }
    }

    @Test
    fun passengersAreFetchedOnlyForAStoredProfile() {
        scheduler.schedulePassengerSync()
        // all on an empty list is true, so the wait also ends if no work with this unique name is
        // found. The negative assert that follows depends on the work having finished.
        waitUntil { WorkManagerImpl.getInstance(context).getWorkInfosForUniqueWork("passenger_sync").get().all { it.state.isFinished } }
        assertTrue(!seenByBackend("GET /api/userdata/v2/passengers"))

        prefs.personProfile = PersonProfile(firstName = "Erika")
        scheduler.schedulePassengerSync()
        waitUntil { seenByBackend("GET /api/userdata/v2/passengers") }
    }

    @Test
    fun widgetRefreshLinksTheWidgetToACurrentTicket() = runBlocking {
        // op2 starts two hours from now and op1 started an hour ago, so only op1 is current and
        // widget 7 is expected to link to it.
        part("op2", validFrom = now.plusHours(2))
        part("op1")

        scheduler.scheduleWidgetUpdate(7)
        waitUntil { runBlocking { db.widgetRelationshipDao().getByWidgetId(7) != null } }
        assertEquals("op1", db.widgetRelationshipDao().getByWidgetId(7)?.infocardId)
    }

    @Test
    fun discountCardDownloadsKeepTheCardImages() = runBlocking {
        backend.app.storage.kkmsCards[41] = Card("1111", "Vorteilscard", "2026-01-01", "2027-01-01", "Vorteilscard 1111")
        backend.app.storage.orderPartCards["op9"] = Card("2222", "Klimaticket", "2026-01-01", "2027-01-01", "Klimaticket 2222")
        // The cards are refreshed directly first; the workers scheduled next must then add the
        // image paths the wait checks for.
        discountCards.refreshCards()

        scheduler.scheduleKkmsWork(41)
        scheduler.scheduleOrderPartWork("op9")
        // Waits for both results, the Aztec code path of KKMS card 41 and the image path of
        // order-part card op9, since the two workers may finish in either order.
        waitUntil { runBlocking { db.kkmsDiscountCardDao().getById(41)?.aztecCodePath != null && db.discountCardDao().findByOrderPartId("op9")?.imageFilePath != null } }

        assertTrue(File(db.kkmsDiscountCardDao().getById(41)!!.aztecCodePath!!).length() > 0)
        assertEquals("Klimaticket 2222", db.discountCardDao().findByOrderPartId("op9")?.text2speech)
    }
}
