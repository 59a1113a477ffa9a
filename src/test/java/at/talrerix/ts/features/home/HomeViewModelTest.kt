/*
 * Unit-tests HomeViewModel and two home list adapters under Robolectric against the session
 * fixture's stub backend. The view model is created lazily from real repositories over the
 * fixture's database and API, so each test seeds the backend before its first use. A test calls a
 * fetch method and awaits the matching LiveData through the fixture until a condition holds.
 * Adapter tests bind the fetched models into a RecyclerView hosted in ScreenHostActivity and move
 * the main looper on by hand. The fixture is closed after each test.
 */
package at.talrerix.ts.features.home

import at.talrerix.ts.ScreenHostActivity
import android.os.Looper
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.adapters.MarketingPushAdapter
import app.adapters.SearchHistoryAdapter
import app.core.DeviceInfoProvider
import app.core.RequestFactory
import at.talrerix.ts.R
import at.talrerix.ts.data.models.ui.MarketingPushDisplayModel
import at.talrerix.ts.data.models.ui.SearchHistoryDisplayModel
import java.time.Duration
import labels.LabelParser
import labels.Labels
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import app.core.ServerClock
import app.data.remote.InfoCardApi
import app.data.remote.InfocardApi
import app.data.remote.OrderApi
import app.data.storage.ImageFileStorage
import app.discountcard.DiscountCardRepositoryImpl
import app.location.LocationTracker
import app.session.SessionFixture
import app.ticket.repository.DeviceTicketRepositoryImpl
import at.talrerix.ts.data.models.Response
import backend.app.TravelAction
import kotlinx.coroutines.Dispatchers
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import repositories.favorites.FavoritesRepositoryImpl
import tickets.infocards.TicketInfoCardRepositoryImpl
import travelactions.TravelActionRepositoryImpl
import work.BackgroundWorkScheduler

/** The home view model loads its dashboard parts from the backend stand-in. */
@RunWith(RobolectricTestRunner::class)
class HomeViewModelTest {
    private val f = SessionFixture()
    private val devices = DeviceInfoProvider(f.context)
    private val images = ImageFileStorage(f.context)
    private val clock = ServerClock(f.prefs)
    private val db = f.db

    /**
     * The repositories share one DeviceInfoProvider, ImageFileStorage and ServerClock. Both ticket
     * repositories read ticketInfoCardDao and orderItemDao from the same database.
     */
    private val viewModel by lazy {
        HomeViewModel(
            TicketInfoCardRepositoryImpl(
                db.ticketInfoCardDao(), db.orderItemDao(), f.api<InfocardApi>(), devices, f.api<OrderApi>(), clock, images, db.widgetRelationshipDao()
            ),
            FavoritesRepositoryImpl(f.api<InfocardApi>(), db.favoriteInfoCardDao(), f.api<InfoCardApi>()),
            f.api(),
            TravelActionRepositoryImpl(f.api(), db.searchHistoryDao()),
            LocationTracker(f.context),
            Dispatchers.IO,
            DeviceTicketRepositoryImpl(
                f.prefs, f.api(), db.deviceTicketDao(), db.ticketInfoCardDao(), db.orderItemDao(), db.disabledUndoDao(),
                f.api(), devices, images, clock
            ),
            BackgroundWorkScheduler(f.context, f.prefs),
            f.sessionHandler,
            DiscountCardRepositoryImpl(
                f.api(), db.kkmsDiscountCardDao(), db.discountCardDao(), db.userAddedDiscountCardDao(), db.relationshipDao(), images, devices
            ),
        )
    }

    @After
    fun tearDown() = f.close()

    /** Runs the main looper, its clock moving on, until [done] or five seconds have passed. */
    private fun idleUntil(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 5_000
        // Returns at the deadline without failing; the assertion after the call reports a miss.
        while (!done() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            Thread.sleep(10)
        }
    }

    @Test
    fun generalInfoBannerComesFromTheBackend() {
        // The title and message carry only an English text.
        f.backend.app.generalInfos += mapOf("infoTitle" to mapOf("en" to "Works on line S1"), "infoMessage" to mapOf("en" to "Buses replace trains"))

        viewModel.fetchGeneralInfo()

        val info = f.await(viewModel.generalInfoLiveData) { it != null }!!
        // Matches by contains on infoTitle's string form rather than by equality.
        assertTrue(info.infoTitle.toString().contains("Works on line S1"))
    }

    @Test
    fun recentSearchesLoadSwapAndRemove() {
        f.backend.app.storage.travelActions["ta-1"] = TravelAction("ta-1", "Wien Hbf", "Graz Hbf")
        f.backend.app.storage.travelActions["ta-2"] = TravelAction("ta-2", "Linz Hbf", "Salzburg Hbf")

        viewModel.fetchRecentSearches()
        // Waits until both entries arrive; the assertion after it expects them in the order they
        // were stored.
        val searches = f.await(viewModel.searchHistoryLiveData) { it.orEmpty().size == 2 }!!
        assertEquals(listOf("Wien Hbf", "Linz Hbf"), searches.map { it.from?.name })
        assertFalse(searches.any { it.swapDirections })

        viewModel.swapSearchHistoryDirection()
        // The swap must flag every entry while keeping both.
        f.await(viewModel.searchHistoryLiveData) { l -> l.orEmpty().size == 2 && l!!.all { it.swapDirections } }

        viewModel.removeSearchHistoryItem("ta-1")
        // Waits for the local list to drop the entry; the backend's store is checked separately
        // below.
        val left = f.await(viewModel.searchHistoryLiveData) { it.orEmpty().size == 1 }!!
        assertEquals("ta-2", left.single().id)
        // The local entry goes first, the backend's after it.
        val end = System.currentTimeMillis() + 5_000
        // Polls the backend's store for up to 5 s before asserting, without failing on its own.
        while ("ta-1" in f.backend.app.storage.travelActions && System.currentTimeMillis() < end) Thread.sleep(10)
        assertEquals(setOf("ta-2"), f.backend.app.storage.travelActions.keys)
    }

    @Test
    fun marketingOffersKeepAtMostFiveAndAFailureShows() {
        // Seven offers are stored so that the cut to five can be seen.
        repeat(7) { n -> f.backend.app.marketingOffers += mapOf("id" to "offer-$n", "title" to listOf(mapOf("en" to "Offer $n"))) }

        viewModel.fetchMarketingPush()
        val offers = f.await(viewModel.marketingPushLiveData) { it is Response.Success } as Response.Success
        // The first five stored offers are kept in order, and offer-5 and offer-6 are dropped.
        assertEquals((0..4).map { "offer-$it" }, offers.value.map { it.id })

        f.backend.stop()
        // With the backend stopped, the same fetch must end in a Failure.
        viewModel.fetchMarketingPush()
        f.await(viewModel.marketingPushLiveData) { it is Response.Failure }
        // The loading flag must read false after the failure rather than being left set.
        assertEquals(false, viewModel.marketingLoadingLiveData.value)
    }

    @Test
    fun searchHistoryRowsShowTheSearchesFlipOnSwapAndCallBack() {
        f.backend.app.storage.travelActions["ta-1"] = TravelAction("ta-1", "Wien Hbf", "Graz Hbf")
        viewModel.fetchRecentSearches()
        val searches = f.await(viewModel.searchHistoryLiveData) { it.orEmpty().size == 1 }!!
        val selected = mutableListOf<SearchHistoryDisplayModel>()
        // Row clicks are collected in selected; the trailing lambda deletes through the view
        // model, as the screen's delete would.
        val adapter = SearchHistoryAdapter(RequestFactory(f.prefs), { selected += it }, Labels(LabelParser(f.context))) {
            viewModel.removeSearchHistoryItem(it.id)
        }
        val activity = Robolectric.buildActivity(ScreenHostActivity::class.java).setup().get()
        val list = RecyclerView(activity).apply { layoutManager = LinearLayoutManager(activity); this.adapter = adapter }
        activity.setContentView(list)
        fun title() = list.getChildAt(0).findViewById<TextView>(R.id.titleTextView).text.toString()

        adapter.submitList(searches)
        // Idling runs the list's layout so the row exists before its title is read.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(searches.single().displayTitle, title())
        list.getChildAt(0).performClick()
        // Clicking the row reports exactly the bound search model.
        assertEquals(searches, selected)

        // A swap takes the payload path, which rebinds the title once the row is turned away.
        viewModel.swapSearchHistoryDirection()
        val swapped = f.await(viewModel.searchHistoryLiveData) { l -> l.orEmpty().all { it.swapDirections } }!!
        adapter.submitList(swapped)
        // The list's diff runs on a background thread: the flip starts once its result is posted.
        idleUntil { title() == swapped.single().displayTitle }
        // After the flip the title reads destination first, then origin.
        assertEquals("Graz Hbf › Wien Hbf", title())

        list.getChildAt(0).findViewById<android.view.View>(R.id.menuButton).performClick()
        // Delete in the row's popup goes through the view model, so the LiveData must end up
        // empty.
        shadowOf(f.context).latestPopupWindow.contentView.findViewById<android.view.View>(R.id.deleteButton).performClick()
        f.await(viewModel.searchHistoryLiveData) { it.orEmpty().isEmpty() }
    }

    @Test
    fun aMarketingRowMovedByAnInsertReportsTheOfferItShows() {
        // Three offers; the first is held back at first so that adding it later inserts a row
        // above the others.
        listOf("x", "a", "b").forEach { f.backend.app.marketingOffers += mapOf("id" to "offer-$it", "title" to listOf(mapOf("en" to "Offer $it"))) }
        viewModel.fetchMarketingPush()
        val offers = (f.await(viewModel.marketingPushLiveData) { it is Response.Success } as Response.Success).value
        val selected = mutableListOf<MarketingPushDisplayModel>()
        val adapter = MarketingPushAdapter(RequestFactory(f.prefs)) { selected += it }
        val activity = Robolectric.buildActivity(ScreenHostActivity::class.java).setup().get()
        val list = RecyclerView(activity).apply { layoutManager = LinearLayoutManager(activity); this.adapter = adapter }
        activity.setContentView(list)
        fun row(title: String) = (0 until list.childCount).map { list.getChildAt(it) }
            .firstOrNull { it.findViewById<TextView>(R.id.titleTextView).text.toString() == title }

        // The first list holds only a and b, so a's row starts at the top.
        adapter.submitList(offers.drop(1))
        shadowOf(Looper.getMainLooper()).idle()
        // X goes in before A: A's row moves down a place without being bound again.
        adapter.submitList(offers)
        // The insert is done once x's row has been laid out.
        idleUntil { row("Offer x") != null }
        row("Offer a")!!.performClick()
        // The click on a's row must report offer a, offers[1], not the offer now at a's old
        // position.
        assertEquals(listOf(offers[1]), selected)
    }
}
