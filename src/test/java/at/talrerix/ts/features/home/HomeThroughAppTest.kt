/*
 * Drives the whole app under Robolectric against a StubBackend started for each test, and checks
 * the home tab: the banner, offers, tickets, recent searches, favourites, the launcher shortcut
 * and the footer's screens. The main looper is paused, so tests move it on themselves through
 * waitFor, which idles it in 20 ms steps until a condition holds or 30 seconds pass. Lists are
 * measured and laid out by hand before their rows are read. The app loads the home twice at start,
 * so tests that change backend data either pull repeatedly or wait for both start loads first.
 */
package at.talrerix.ts.features.home

import android.content.ComponentName
import android.content.Intent
import android.content.IntentFilter
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.core.content.pm.ShortcutManagerCompat
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.NavController
import androidx.navigation.findNavController
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import androidx.viewpager2.widget.ViewPager2
import at.talrerix.ts.MainActivity
import at.talrerix.ts.Program
import at.talrerix.ts.R
import at.talrerix.ts.data.models.TicketShopUrl
import at.talrerix.ts.features.generalInfoDetail.GeneralInfoDetailFragmentDirections
import at.talrerix.ts.views.custom.web.TsWebView
import app.core.GsonHolder
import backend.StubBackend
import backend.app.Favorite
import backend.app.OrderPart
import backend.app.TravelAction
import config.AppStage
import infocards.TicketInfoCardAdapter
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.LooperMode
import java.time.Duration
import java.time.LocalDateTime

/** Through the running app: the home tab shows the stand-in's data, its footer opens its screens. */
@RunWith(RobolectricTestRunner::class)
@LooperMode(LooperMode.Mode.PAUSED)
class HomeThroughAppTest {
    /**
     * Started at construction, so each test instance has its own backend; tearDown stops it.
     */
    private val backend = StubBackend().start()
    private val storage = backend.app.storage

    @After
    fun tearDown() {
        // Removes the system property holding the backend URL so it does not outlive this test and
        // its stopped backend.
        System.clearProperty(AppStage.BACKEND_URL_SETTING)
        backend.stop()
    }

    /**
     * The same text under both language keys keeps the shown string independent of the device
     * language.
     */
    private fun lang(text: String) = mapOf("en" to text, "de" to text)

    /**
     * Starts the app through to its main activity with this backend's URL and online state; get()
     * returns the activity.
     */
    private fun home(): MainActivity = Program.startToMain(backend.baseUrl, online = true).get()

    private val MainActivity.nav: NavController get() = findNavController(R.id.nav_host_fragment)

    /** The start loads the home twice (its network state and its first resume), and each load fetches the favourites' timetables anew. */
    private fun bothStartLoadsDone() = backend.requests.count { it == "POST /api/hafas/v1/timetable/infoCardTemplate" } == 2

    /**
     * Fails the test with "timed out" once 30 seconds of wall-clock time have passed without
     * [done] holding.
     */
    private fun waitFor(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 30_000
        while (!done()) {
            assertTrue("timed out", System.currentTimeMillis() < end)
            // Idling moves the paused looper's clock 20 ms on and runs what is due. The real sleep
            // gives background network and database threads time between checks.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
            Thread.sleep(20)
        }
    }

    /** The texts of the rows a list shows, each row's [id] view. */
    private fun RecyclerView.texts(id: Int): List<String> {
        // Nothing lays the views out here, so the list is measured at 1080 px wide and up to 4000
        // px high, then laid out, which makes it create its rows. Only rows fitting that height
        // are counted.
        measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST))
        layout(0, 0, 1080, measuredHeight)
        // Each row must hold a TextView with [id]; a row without one ends in a
        // NullPointerException.
        return (0 until childCount).map { getChildAt(it).findViewById<TextView>(id).text.toString() }
    }

    /** The user pulls the home down: the swipe-refresh layout calls its listener. */
    private fun pullToRefresh(main: MainActivity) {
        // The listener sits in the private field mListener and is read by reflection, then called
        // directly as a finished pull would. The swipe layout is the parent of the overview scroll
        // view.
        val listener = SwipeRefreshLayout::class.java.getDeclaredField("mListener").apply { isAccessible = true }
        (listener.get(main.findViewById<View>(R.id.overview_scroll_view).parent) as SwipeRefreshLayout.OnRefreshListener).onRefresh()
    }

    /** Pulls until [done]: a load the start began before the test's change may land after a pull's, and the user then pulls again. */
    private fun pullUntil(main: MainActivity, done: () -> Boolean) {
        var polls = 0
        pullToRefresh(main)
        // A new pull is made on every 100th failed check, about two seconds of sleeping, so a
        // stale start load that overwrote the last pull's result is followed by a fresh one.
        waitFor { done().also { if (!it && ++polls % 100 == 0) pullToRefresh(main) } }
    }

    /**
     * The titles of the recent-search rows, in the order the second list shows them.
     */
    private fun MainActivity.searches() = findViewById<RecyclerView>(R.id.overview_second_list).texts(R.id.titleTextView)

    @Test
    fun `the home shows the banner, the next ticket, the offers and the recent searches, and a pull refreshes them`() {
        backend.app.generalInfos += mapOf("infoTitle" to lang("Works"), "infoMessage" to lang("Trains run every hour."))
        val now = LocalDateTime.now().withNano(0)
        storage.travelActions["s1"] = TravelAction("s1", "Wien", "Graz")
        backend.app.marketingOffers += mapOf("id" to "m1", "type" to "SHOP_ENTRY", "title" to listOf(lang("Day ticket")))
        val main = home()

        // The banner, the offers and the searches come from separate calls.
        val offers = main.findViewById<RecyclerView>(R.id.overview_first_list)
        // The wait covers all three sections because each arrives from its own call, in no fixed
        // order.
        waitFor { main.searches().isNotEmpty() && offers.texts(R.id.titleTextView).isNotEmpty() && main.findViewById<TextView>(R.id.instructionDescription).text.isNotEmpty() }
        // The banner joins the info title and message with an en dash between spaces.
        assertEquals("Works \u2013 Trains run every hour.", main.findViewById<TextView>(R.id.instructionDescription).text.toString())
        assertEquals(listOf("Day ticket"), offers.texts(R.id.titleTextView))
        assertEquals(listOf("Wien › Graz"), main.searches())

        // A ticket the start's anonymous user buys and a new search show after a pull.
        val user = backend.app.users.values.single { !it.registered }.id
        // Valid from an hour ago until a day ahead, so the ticket is current when the home loads
        // it.
        storage.orderParts["t1"] = OrderPart("t1", "order-t1", now.minusHours(1), now.plusDays(1), owner = user)
        storage.travelActions["s2"] = TravelAction("s2", "Linz", "Salzburg")
        // One item in the ticket pager shows the new ticket arrived; two searches show the new
        // search did.
        pullUntil(main) { main.searches().size == 2 && (main.findViewById<ViewPager2>(R.id.overview_first_pager).adapter?.itemCount ?: 0) == 1 }
    }

    @Test
    fun `tapping a timetable offer opens the shop's timetable page`() {
        backend.app.marketingOffers += mapOf("id" to "m2", "type" to "TIMETABLE", "title" to listOf(lang("Plan a trip")))
        val main = home()
        val offers = main.findViewById<RecyclerView>(R.id.overview_first_list)
        waitFor { offers.texts(R.id.titleTextView) == listOf("Plan a trip") }
        offers.getChildAt(0).performClick()
        // Both the navigation to the web screen and its web view must be in place before the
        // loaded URL can be read.
        waitFor { main.nav.currentDestination?.id == R.id.webFragment && main.findViewById<TsWebView>(R.id.webWebView) != null }
        // The web view's last loaded URL must equal the shop's timetable URL built for this
        // activity.
        assertEquals(TicketShopUrl(main).getTimetableUrl(), shadowOf(main.findViewById<TsWebView>(R.id.webWebView)).lastLoadedUrl)
    }

    @Test
    fun `the home shows five tickets and a card for more, and five recent searches`() {
        val now = LocalDateTime.now().withNano(0)
        val main = home()
        // The start's anonymous user has six tickets and six searches; a pull shows them.
        waitFor { backend.app.users.values.any { !it.registered } }
        val user = backend.app.users.values.single { !it.registered }.id
        for (n in 1..6) {
            // Each ticket starts one minute after the one before, which gives t1 to t6 a fixed
            // order by start time.
            storage.orderParts["t$n"] = OrderPart("t$n", "order-t$n", now.minusHours(1).plusMinutes(n.toLong()), now.plusDays(1), owner = user)
            storage.travelActions["s$n"] = TravelAction("s$n", "From $n", "To $n")
        }
        val tickets = main.findViewById<ViewPager2>(R.id.overview_first_pager).adapter as TicketInfoCardAdapter
        // Six items means five tickets plus the extra card; the searches only need to reach five.
        pullUntil(main) { tickets.itemCount == 6 && main.searches().size >= 5 }
        // The sixth ticket is left out and the last item has the id MORE.
        assertEquals((1..5).map { "t$it" } + "MORE", tickets.currentList.map { it.id })
        // Six searches are stored, but the home shows only five of them.
        assertEquals(5, main.searches().size)
    }

    @Test
    fun `the home reloads on resume what the stand-in changed meanwhile`() {
        // Keeps the activity controller rather than the activity so the test can pause and resume
        // it.
        val start = Program.startToMain(backend.baseUrl, online = true)
        // The start loads the home twice (its network state and its first resume); the change comes after both.
        waitFor { backend.requests.count { it == "GET /api/offer/v1/travel-actions/recent" } == 2 }
        // Gives both loads time to finish before the data changes, so neither can overwrite the
        // reload under test.
        Thread.sleep(500)
        storage.travelActions["s1"] = TravelAction("s1", "Wien", "Graz")
        // Only the resume's reload can pick up the new search, since the start's loads ran before
        // it existed.
        start.pause().resume()
        waitFor { start.get().searches() == listOf("Wien › Graz") }
    }

    @Test
    fun `with the stand-in unreachable a pull shows the error views of the empty sections`() {
        val main = home()
        // Waits until the first load has reached the backend, so the sections are in their empty,
        // error-free state.
        waitFor { "GET /api/offer/v1/travel-actions/recent" in backend.requests }
        val errors = listOf(R.id.overview_first_error, R.id.overview_second_error, R.id.overview_third_error).map { main.findViewById<View>(it) }
        assertTrue(errors.none { it.isShown })
        backend.stop()
        // With the backend stopped, the pull's calls fail and each section, having no data, is
        // expected to show its error view.
        pullToRefresh(main)
        waitFor { errors.all { it.isShown } }
    }

    @Test
    fun `swapping turns the recent searches round and removing one drops it from the home and the stand-in`() {
        storage.travelActions["s1"] = TravelAction("s1", "Wien", "Graz")
        val main = home()
        waitFor { main.searches() == listOf("Wien › Graz") }

        // The swap is the screen's own; a reload of the start's searches that lands after it shows the stand-in's order again.
        var swappedAt = 0L
        // Clicks swap only while the backend's order shows and at least 2 s after the last click.
        // A late start reload that undid the swap thus gets a new click, while a swap still in
        // flight is not clicked twice.
        waitFor {
            if (main.searches() == listOf("Wien › Graz") && System.currentTimeMillis() - swappedAt > 2_000) {
                main.findViewById<View>(R.id.overview_image_button).performClick()
                swappedAt = System.currentTimeMillis()
            }
            main.searches() == listOf("Graz › Wien")
        }

        val list = main.findViewById<RecyclerView>(R.id.overview_second_list)
        // Delete sits behind the row's menu button in a popup window, read from the application's
        // shadow.
        list.getChildAt(0).findViewById<View>(R.id.menuButton).performClick()
        shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow.contentView.findViewById<View>(R.id.deleteButton).performClick()
        // Waits until the search is gone both from the list and from the backend's store.
        waitFor { main.searches().isEmpty() && storage.travelActions.isEmpty() }
    }

    @Test
    fun `a favourite shows its offer's price and scrolling later loads the next connection with its offer`() {
        storage.favorites["f1"] = Favorite("f1", "Wien", "Linz", price = 19.9)
        val main = home()
        val pager = main.findViewById<ViewPager2>(R.id.overview_second_pager)
        // Commas become dots so the check holds whatever decimal separator the locale gives.
        fun price() = pager.findViewById<TextView?>(R.id.priceTextView)?.text?.toString()?.replace(',', '.')
        // A scroll before both of the start's loads are done would be undone by the later one.
        waitFor { price() == "€ 19.90" && bothStartLoadsDone() }
        pager.findViewById<View>(R.id.buttonLater).performClick()
        // A price different from the first one shows that the later connection's offer has loaded.
        waitFor { price() == "€ 20.90" }
        // The range the backend recorded for the favourite after one later-scroll must be 0..1.
        assertEquals(0..1, storage.favorites.getValue("f1").shown)
    }

    @Test
    fun `a timetable favourite shows its connections and scrolling earlier loads the ones before`() {
        // An RTF favourite showing two connections, read through a third pager.
        storage.favorites["f2"] = Favorite("f2", "Graz", "Wien", type = "RTF", connectionCount = 2)
        val main = home()
        val pager = main.findViewById<ViewPager2>(R.id.overview_third_pager)
        fun rows() = pager.findViewById<ViewGroup?>(R.id.rtfContent)?.childCount ?: 0
        waitFor { rows() == 2 && bothStartLoadsDone() }
        pager.findViewById<View>(R.id.buttonEarlier).performClick()
        // After one earlier-scroll the recorded range must be -2..1, and the earlier button must
        // be visible again.
        waitFor { storage.favorites.getValue("f2").shown == -2..1 && pager.findViewById<View>(R.id.buttonEarlier).isShown }
        // The timetable view still shows two rows after the scroll.
        assertEquals(2, rows())
    }

    @Test
    fun `the launcher shortcut names the latest search`() {
        storage.travelActions["s1"] = TravelAction("s1", "Wien", "Graz")
        val main = home()
        waitFor { main.searches().isNotEmpty() }
        // single fails unless exactly one dynamic shortcut was published after the searches
        // loaded.
        val shortcut = ShortcutManagerCompat.getDynamicShortcuts(main).single()
        // The shortcut label joins the stations with an arrow, while the list row uses a chevron.
        assertEquals("Wien → Graz", shortcut.shortLabel)
        assertEquals("recent_search", shortcut.intent.getStringExtra("shortcut"))
    }

    @Test
    fun `the general-info sheet shows the home's notice and closes`() {
        backend.app.generalInfos += mapOf("infoTitle" to lang("Works"), "infoMessage" to lang("Trains run every hour."))
        val main = home()
        // The nav host is the primary navigation fragment, and its only child is expected to be
        // the home fragment.
        val home = main.supportFragmentManager.primaryNavigationFragment!!.childFragmentManager.fragments.single()
        // Resolving the view model through the home fragment yields the instance the screen itself
        // uses.
        val info = ViewModelProvider(home)[HomeViewModel::class.java].generalInfoLiveData
        waitFor { info.value != null && main.findViewById<View>(R.id.overview_general_info).isShown }
        // The banner opens the sheet from "More details" once the header cuts its text; Robolectric's
        // legacy text layout (its default graphics mode on every machine) keeps even 2000 characters
        // on one uncut line, so the test takes the banner's own navigation with what the home holds.
        main.nav.navigate(GeneralInfoDetailFragmentDirections.showGeneralInfoDetail(GsonHolder.gson.toJson(info.value)))
        // Idling runs the navigation so the sheet fragment exists before it is read.
        shadowOf(Looper.getMainLooper()).idle()
        // The sheet is the newest fragment in the nav host.
        val sheet = main.supportFragmentManager.primaryNavigationFragment!!.childFragmentManager.fragments.last().requireView()
        assertEquals("Works", sheet.findViewById<TextView>(R.id.infoTitle).text.toString())
        assertEquals("Trains run every hour.", sheet.findViewById<TextView>(R.id.infoMessage).text.toString())
        sheet.findViewById<View>(R.id.closeButton).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // Closing the sheet returns the navigation to the home destination.
        assertEquals(R.id.homeFragment, main.nav.currentDestination?.id)
    }

    @Test
    fun `the footer opens the store page, the licences and the support sheet with the app version and its support mail`() {
        val main = home()
        main.findViewById<View>(R.id.rateButton).performClick()
        // The rate button starts an activity with a market URL for the app's own package.
        assertEquals("market://details?id=${main.packageName}", shadowOf(main).nextStartedActivity.dataString)

        main.findViewById<View>(R.id.licenseListButton).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(R.id.licenseList, main.nav.currentDestination?.id)
        // The licence screen is Compose, so its texts are read through the semantics tree rather
        // than through views.
        waitFor { "aboutlibraries-compose-android" in composeTexts(main.findViewById(android.R.id.content)) }

        main.nav.popBackStack()
        shadowOf(Looper.getMainLooper()).idle()
        main.findViewById<View>(R.id.navigateButton).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(R.id.supportModalBottomSheet, main.nav.currentDestination?.id)
        val sheet = main.supportFragmentManager.primaryNavigationFragment!!.childFragmentManager.fragments.last()
        // The version text must show the app's full version string.
        assertEquals("5.133.0.1604.25911", sheet.requireView().findViewById<TextView>(R.id.versionText).text.toString())

        val mail = ComponentName("org.example.mail", "org.example.mail.Compose")
        // Registers an activity that answers SENDTO intents with the mailto scheme, so the support
        // button finds a target to start.
        shadowOf(main.packageManager).addActivityIfNotPresent(mail)
        shadowOf(main.packageManager).addIntentFilterForActivity(mail, IntentFilter(Intent.ACTION_SENDTO).apply {
            addCategory(Intent.CATEGORY_DEFAULT)
            addDataScheme("mailto")
        })
        sheet.requireView().findViewById<View>(R.id.supportEmailButton).performClick()
        val sent = shadowOf(main).nextStartedActivity
        assertEquals("mailto:support@example.org", sent.dataString)
        // The mail intent must carry the support address as its data and a fixed subject.
        assertEquals("Feedback", sent.getStringExtra(Intent.EXTRA_SUBJECT))
    }

    /**
     * The texts a Compose screen under [view] shows. Compose measures (and so composes a lazy
     * list's rows) when it draws, which Robolectric never does: the test measures it.
     */
    private fun composeTexts(view: View): List<String> = when (view) {
        is ViewRootForTest -> view.measureAndLayoutForTest().let { textsOf(view.semanticsOwner.unmergedRootSemanticsNode) }
        is android.view.ViewGroup -> (0 until view.childCount).flatMap { composeTexts(view.getChildAt(it)) }
        else -> emptyList()
    }

    /**
     * Collects this node's text values first, then its children's, depth first, so the order
     * follows the semantics tree.
     */
    private fun textsOf(node: SemanticsNode): List<String> =
        node.config.getOrElse(SemanticsProperties.Text) { emptyList() }.map { it.text } + node.children.flatMap { textsOf(it) }
}
