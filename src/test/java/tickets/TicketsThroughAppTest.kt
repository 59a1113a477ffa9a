/*
 * Drives the whole app under Robolectric's paused looper against a per-test StubBackend. Each test
 * seeds order parts, logs user-anna in through Program, opens the tickets tab and waits on what
 * the screen shows. The private helpers walk the nested fragment tree to reach the current-tickets
 * page (position 0) or the archive (position 1). From a page they reach its RecyclerView, the
 * TicketInfoCardAdapter inside its ConcatAdapter, and the card holders that are laid out. Some
 * tests also play the shop page, calling the web view's JS interface or the backend's HTTP API
 * directly.
 */
package tickets

import android.os.Looper
import android.provider.Settings
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.ProgressBar
import androidx.appcompat.app.AlertDialog
import androidx.core.view.children
import androidx.fragment.app.Fragment
import androidx.navigation.findNavController
import androidx.recyclerview.widget.ConcatAdapter
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import adapters.ButtonAdapter
import adapters.LoadingAdapter
import adapters.TicketCardType
import app.binding.ItemTextBinding
import app.binding.MultiticketBinding
import app.core.DeviceInfoProvider
import app.infocards.BaseTicketInfoCardHolder
import app.tickets.infocards.TicketInfoCardFragment
import at.talrerix.ts.MainActivity
import at.talrerix.ts.Program
import at.talrerix.ts.R
import at.talrerix.ts.data.models.TicketShopUrl
import at.talrerix.ts.features.deviceTickets.DeviceTicketFragment
import at.talrerix.ts.features.deviceTickets.DeviceTicketsFragment
import at.talrerix.ts.features.himDetail.HimDetailBottomSheet
import at.talrerix.ts.features.stripsScreen.MultiticketStripScreenFragment
import at.talrerix.ts.views.custom.web.TsWebView
import at.talrerix.ts.views.custom.web.interactors.WebViewJsInterface
import databinding.HimDetailBinding
import backend.StubBackend
import backend.app.OrderPart
import backend.app.multiplierInfo
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.android.material.tabs.TabLayout
import config.AppStage
import infocards.TicketInfoCardAdapter
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.LooperMode
import org.robolectric.shadows.ShadowDialog
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import java.time.LocalDateTime

/** Through the running app: Anna logs in and opens the tickets tab. */
@RunWith(RobolectricTestRunner::class)
@LooperMode(LooperMode.Mode.PAUSED)
class TicketsThroughAppTest {
    private val backend = StubBackend().start()
    private val now = LocalDateTime.now().withNano(0)

    @After
    fun tearDown() {
        System.clearProperty(AppStage.BACKEND_URL_SETTING)
        backend.stop()
    }

    /**
     * Registers the order part in backend storage under its id and returns it, with order id
     * order- plus the id. paidAt defaults to validFrom, so only a test that sets paidAt gets a
     * purchase time apart from the start.
     */
    private fun part(id: String, validFrom: LocalDateTime, validTo: LocalDateTime = now.plusDays(1), type: String = "SHOP", count: Int = 1,
                     acquisition: String? = null, deviceId: String? = null, paidAt: LocalDateTime = validFrom) =
        OrderPart(id, "order-$id", validFrom, validTo, type, ticketCount = count, acquisition = acquisition, deviceId = deviceId, paidAt = paidAt)
            .also { backend.app.storage.orderParts[id] = it }

    @Test
    fun `the tickets tab lists the current tickets and its archive the past ones`() {
        part("later", now.plusHours(2))
        part("sooner", now.minusHours(1))
        part("old", now.minusDays(3), now.minusDays(2))
        part("older", now.minusDays(5), now.minusDays(4))
        // Another user's ticket is not Anna's to see.
        backend.app.storage.orderParts["bens"] = OrderPart("bens", "order-bens", now, now.plusDays(1), owner = "user-ben")
        val main = logInToTickets()
        // Only the two parts still valid make the current list. sooner started an hour ago and
        // later starts in two hours, while old and older ended days ago.
        waitFor { cards(main, 0)?.size == 2 }
        assertEquals(listOf("sooner", "later"), cards(main, 0))
        // With tickets listed, the empty-list title stays hidden; the test without tickets expects
        // it to show.
        assertFalse(page(main, 0)!!.findViewById<View>(R.id.refreshListTitleText).isShown)

        main.findViewById<TabLayout>(R.id.tabs_tab_layout).getTabAt(1)!!.select()
        // The archive shows the newest first, the current list the soonest.
        waitFor { cards(main, 1) == listOf("old", "older") }
    }

    @Test
    fun `a ticket shown from the shop beyond the first page brings the load-more button, which pages in the rest`() {
        // Twelve ids, t01 to t12, each valid from one hour later than the one before. Zero-padding
        // keeps the text order equal to the time order.
        val ids = (1..12).map { "t%02d".format(it) }
        ids.forEachIndexed { hour, id -> part(id, now.plusHours(hour + 1L)) }
        val main = logInToTickets()
        // The first page holds ten cards, t01 to t10.
        waitFor { cards(main, 0) == ids.take(10) }
        val tabs = main.findViewById<BottomNavigationView>(R.id.bottomNavigation)
        tabs.selectedItemId = R.id.homeFragment
        waitFor { main.findViewById<View>(R.id.overview_first_button)?.isShown == true }
        // The home screen's first overview button leads to the in-app web view that plays the
        // shop.
        main.findViewById<View>(R.id.overview_first_button).performClick()
        waitFor { main.findViewById<TsWebView>(R.id.webWebView) != null }
        // The shop's post-checkout page shows the ticket just bought, the last one, which the app stores.
        main.findViewById<TsWebView>(R.id.webWebView).pageSends("""{"key":"SHOW_TICKET","data":"t12"}""")
        waitFor { main.findNavController(R.id.nav_host_fragment).currentDestination?.id == R.id.deviceTicketsFragment }
        // The user looks at the ticket until the sheet shows it: leaving at once cancels the sheet's fetch, which stores the ticket.
        val pager = shown<DeviceTicketsFragment>(main).requireView().findViewById<ViewPager2>(R.id.pager)
        waitFor { pager.adapter?.itemCount == 1 }

        tabs.selectedItemId = R.id.tickets
        val list = { list(main, 0)!! }
        // ButtonAdapter's currentList is the load-more row, and a single BUTTON entry means
        // another page exists.
        val button = { (list().adapter as ConcatAdapter).adapters.filterIsInstance<ButtonAdapter>().single().currentList }
        // t12 lies beyond the first ten, so the list still shows t01 to t10 and must now end in
        // the load-more row. The wait covers both conditions at once.
        Program.waitFor({ cards(main, 0) to button() }) { cards(main, 0) == ids.take(10) && button() == listOf(TicketCardType.BUTTON) }
        // The button row comes last, so the list scrolls to the end to lay it out before it can be
        // clicked.
        list().scrollToPosition(list().adapter!!.itemCount - 1)
        waitFor { list().children.any { it is Button } }
        list().children.first { it is Button }.performClick()
        // The click loads the next page, after which all twelve ids show in order.
        waitFor { cards(main, 0) == ids }
    }

    @Test
    fun `without tickets the tab says there are none`() {
        val main = logInToTickets()
        // The wait ends only once the app has asked the backend for infocards, so the shown empty
        // title reflects an empty answer rather than a load not yet started.
        waitFor { backend.requests.count { it.startsWith("GET /api/order/v1/infocards") } > 0 }
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(page(main, 0)!!.findViewById<View>(R.id.refreshListTitleText).isShown)
    }

    @Test
    fun `a first load that failed shows the retry row, which leaves once a retry loads the tickets`() {
        // Logging in happens while the backend is up; stopping it before the tab opens makes the
        // first ticket load fail.
        val main = Program.logIn(Program.startToMain(backend.baseUrl, online = true), backend, "anna@example.com", "anna-secret")
        backend.stop()
        main.findViewById<BottomNavigationView>(R.id.bottomNavigation).selectedItemId = R.id.tickets
        // The LoadingAdapter holds the retry row: one item while it shows, none once tickets have
        // loaded.
        val loadingRows = { (list(main, 0)!!.adapter as ConcatAdapter).adapters.filterIsInstance<LoadingAdapter>().single().itemCount }
        waitFor { list(main, 0) != null && loadingRows() == 1 && page(main, 0)!!.findViewById<View>(R.id.refreshListTitleText).isShown }
        // The backend comes back on its address with Anna's session and a ticket.
        val restarted = StubBackend(java.net.URI(backend.baseUrl).port).start()
        try {
            restarted.app.accessTokens.putAll(backend.app.accessTokens)
            restarted.app.expiries.putAll(backend.app.expiries)
            restarted.app.storage.orderParts["soon"] = OrderPart("soon", "order-soon", now.plusHours(1), now.plusDays(1))
            // The retry row is the ProgressBar child, and clicking it reloads.
            list(main, 0)!!.children.first { it is ProgressBar }.performClick()
            waitFor { cards(main, 0) == listOf("soon") }
            assertEquals(0, loadingRows())
        } finally {
            restarted.stop()
        }
    }

    @Test
    fun `a mobile ticket just bought on this phone opens in the device-ticket sheet with its images and the undo countdown`() {
        // The part carries this device's id as DeviceInfoProvider reports it, so the app treats
        // the ticket as bought on this phone.
        val thisPhone = DeviceInfoProvider(RuntimeEnvironment.getApplication()).getDeviceInfo().deviceId
        part("mobile", now.minusSeconds(5), count = 2, acquisition = "MOBILE", deviceId = thisPhone)
        // A system brightness setting is stored before the sheet opens. The assertion then expects
        // the window brightness to be 0.5 once it does.
        Settings.System.putInt(RuntimeEnvironment.getApplication().contentResolver, Settings.System.SCREEN_BRIGHTNESS, 40)
        val main = logInToTickets()
        waitFor { holder(main, "mobile") != null }
        holder(main, "mobile")!!.binding.secondButton.performClick()
        waitFor { main.findNavController(R.id.nav_host_fragment).currentDestination?.id == R.id.deviceTicketsFragment }
        assertEquals("the screen is brightened for the inspection", 0.5f, main.window.attributes.screenBrightness)
        val sheet = shown<DeviceTicketsFragment>(main)
        val pager = sheet.requireView().findViewById<ViewPager2>(R.id.pager)
        // A part of two tickets gives two pager pages.
        waitFor { pager.adapter?.itemCount == 2 }
        // The check passes once any device-ticket page, at any depth of the sheet's child
        // fragments, has both images drawn and its sight group shown.
        waitFor {
            all(sheet.childFragmentManager.fragments).filterIsInstance<DeviceTicketFragment>().any { ticket ->
                ticket.view?.findViewById<ImageView>(R.id.sightImageView)?.drawable != null && ticket.requireView().findViewById<ImageView>(R.id.sightSecondImageView).drawable != null &&
                    ticket.requireView().findViewById<View>(R.id.sightGroup).isShown
            }
        }
    }

    @Test
    fun `punching a strip asks first, then the stand-in counts one ride fewer, and the strips screen punches the next`() {
        val thisPhone = DeviceInfoProvider(RuntimeEnvironment.getApplication()).getDeviceInfo().deviceId
        val strips = part("strips", now.minusHours(1), type = "MULTIPLIER", count = 3, deviceId = thisPhone)
        val main = logInToTickets()
        waitFor { holder(main, "strips") != null }
        holder(main, "strips")!!.binding.secondButton.performClick()
        // confirmPunch confirms the dialog and waits until the backend's unused count falls from 3
        // to 2.
        confirmPunch(strips)
        // The card's own count follows the backend's after the punch: 2 of 3 unused.
        waitFor { adapter(list(main, 0)!!).currentList.single().multiplierInfo?.unusedCount == 2 }
        val navController = main.findNavController(R.id.nav_host_fragment)
        waitFor { navController.currentDestination?.id == R.id.deviceTicketsFragment }

        // Popping the sheet returns to the tickets list, whose strips button opens the strip
        // screen.
        navController.popBackStack()
        waitFor { holder(main, "strips")?.itemView?.findViewById<View>(R.id.stripsButton)?.isShown == true }
        holder(main, "strips")!!.itemView.findViewById<View>(R.id.stripsButton).performClick()
        val screen = MultiticketBinding.bind(shown<MultiticketStripScreenFragment>(main).requireView())
        // Three strips give three rows. fourthButton punches from this screen and asks for
        // confirmation just like the card does.
        waitFor { screen.stripListView.childCount == 3 && screen.fourthButton.isShown }
        screen.fourthButton.performClick()
        confirmPunch(strips)
        // Two confirmed punches leave 1 of the 3 strips unused.
        assertEquals(1, backend.app.tickets.multiplierInfo(strips)!!["unused"])
    }

    @Test
    fun `a multi-ride ticket just bought offers the undo on its strips screen, and the shop's undo takes it away`() {
        val thisPhone = DeviceInfoProvider(RuntimeEnvironment.getApplication()).getDeviceInfo().deviceId
        // Valid since an hour ago but paid just now, so the app treats the ticket as a fresh
        // purchase.
        part("fresh", now.minusHours(1), type = "MULTIPLIER", count = 3, deviceId = thisPhone, paidAt = now)
        val main = logInToTickets()
        waitFor { holder(main, "fresh")?.itemView?.findViewById<View>(R.id.stripsButton)?.isShown == true }
        holder(main, "fresh")!!.itemView.findViewById<View>(R.id.stripsButton).performClick()
        val screen = MultiticketBinding.bind(shown<MultiticketStripScreenFragment>(main).requireView())
        // Waits for secondButton, which leads to the shop's undo, and for sixthTextView to show
        // text.
        waitFor { screen.secondButton.isShown && screen.sixthTextView.text.isNotEmpty() }
        assertFalse("no cancellation while the purchase can be undone", screen.firstButton.isShown)

        screen.secondButton.performClick()
        val navController = main.findNavController(R.id.nav_host_fragment)
        waitFor { navController.currentDestination?.id == R.id.webFragment && main.findViewById<TsWebView>(R.id.webWebView) != null }
        val page = main.findViewById<TsWebView>(R.id.webWebView)
        // The undo button loads the shop's post-checkout page for order-fresh.
        assertEquals(TicketShopUrl(main).getPostCheckoutUrl("order-fresh"), shadowOf(page).lastLoadedUrl)
        // The page's "undo the order": the shop undoes it as the user, then tells the app.
        val token = backend.app.accessTokens.filter { it.value == "user-anna" && backend.app.live(it.key) }.keys.first()
        // A POST with an empty body to the order's undo endpoint; the backend's 204 confirms the
        // order was undone.
        val undo = Request.Builder().url(backend.baseUrl + "api/order/v1/orders/order-fresh/undo").header("Authorization", "Bearer $token").post(ByteArray(0).toRequestBody())
        assertEquals(204, OkHttpClient().newCall(undo.build()).execute().use { it.code })
        // The page then tells the app through the JS bridge. Popping back to the tickets tab must
        // show an empty list.
        page.pageSends("""{"key":"UNDO","data":"order-fresh"}""")
        navController.popBackStack(R.id.tickets, false)
        waitFor { cards(main, 0) == emptyList<String>() }
    }

    /** The app asks before punching: the stand-in counts one strip fewer only once the user confirms. */
    private fun confirmPunch(strips: OrderPart) {
        // Idling first lets the confirmation dialog be created. The count is read before
        // confirming, so the wait expects exactly one fewer and shows that the confirmation caused
        // it.
        shadowOf(Looper.getMainLooper()).idle()
        val unused = backend.app.tickets.multiplierInfo(strips)!!["unused"] as Int
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        waitFor { backend.app.tickets.multiplierInfo(strips)!!["unused"] == unused - 1 }
    }

    @Test
    fun `a disruption on a ticket's connection opens its details`() {
        part("journey", now.minusHours(1), type = "TIMETABLE")
        // station builds the name-and-time map that the backend serves for one stop of the
        // connection.
        val station = { name: String, time: LocalDateTime -> mapOf("name" to name, "time" to time.toString()) }
        // A one-hour connection of a single section (3,600,000 ms) carries one CONSTRUCTION info,
        // which the card's disruption view should list.
        backend.app.tickets.connections["journey"] = mapOf(
            "id" to "c1", "from" to station("Wien", now), "to" to station("Linz", now.plusHours(1)),
            "sections" to listOf(mapOf("from" to station("Wien", now), "to" to station("Linz", now.plusHours(1)), "duration" to 3_600_000,
                "hasRealtime" to false, "category" to mapOf("displayName" to "RJ"))), "duration" to 3_600_000,
            "infos" to listOf(mapOf("category" to "CONSTRUCTION", "header" to "Track works", "text" to "Buses replace trains", "emergency" to false)),
        )
        val main = logInToTickets()
        waitFor { (holder(main, "journey")?.binding?.himInfoCard?.childCount ?: 0) > 0 }
        holder(main, "journey")!!.binding.himInfoCard.performClick()
        val details = HimDetailBinding.bind(shown<HimDetailBottomSheet>(main).requireView())
        // The sheet's header joins the connection's from and to names with a spaced dash.
        assertEquals("Wien - Linz", details.headerText.text.toString())
        val message = ItemTextBinding.bind(details.himDetailsContentLayout.getChildAt(0))
        assertEquals("Track works" to "Buses replace trains", message.titleText.text.toString() to message.subtitleText.text.toString())
    }

    /**
     * Flattens a fragment list together with every nested child fragment, so helpers can find
     * sheets and pages at any depth.
     */
    private fun all(fragments: List<Fragment>): List<Fragment> = fragments + fragments.flatMap { all(it.childFragmentManager.fragments) }

    /** The screen or sheet of type [T], once its view is there. */
    private inline fun <reified T : Fragment> shown(main: MainActivity): T {
        // The same predicate is used to wait and then to fetch, so the returned fragment already
        // has its view.
        waitFor { all(main.supportFragmentManager.fragments).any { it is T && it.view != null } }
        return all(main.supportFragmentManager.fragments).first { it is T && it.view != null } as T
    }

    /** The view of the tickets tab's page (0 the current tickets, 1 the archive), once it shows. */
    private fun page(main: MainActivity, position: Int): View? {
        // Each page is recognised by its fragment type, and only once that fragment's view exists.
        val type = if (position == 0) TicketsFragment::class.java else TicketInfoCardFragment::class.java
        return all(main.supportFragmentManager.fragments).firstOrNull { type.isInstance(it) && it.view != null }?.view
    }

    private fun list(main: MainActivity, position: Int) = page(main, position)?.findViewById<RecyclerView>(R.id.refreshListRecyclerView)

    /**
     * single() also fails the test unless the ConcatAdapter holds exactly one
     * TicketInfoCardAdapter.
     */
    private fun adapter(list: RecyclerView) = (list.adapter as ConcatAdapter).adapters.filterIsInstance<TicketInfoCardAdapter>().single()

    /** The ids of the ticket cards the page lists, top to bottom. */
    private fun cards(main: MainActivity, position: Int) = list(main, position)?.let { list -> adapter(list).currentList.map { it.id } }

    /** The card of ticket [id] on the current tickets' page, once it is laid out. */
    private fun holder(main: MainActivity, id: String): BaseTicketInfoCardHolder? {
        val list = list(main, 0) ?: return null
        // Only laid-out children are searched, so a card scrolled out of view gives null.
        // getOrNull also guards a holder whose bindingAdapterPosition is NO_POSITION or beyond the
        // current list.
        return list.children.map { list.getChildViewHolder(it) }.filterIsInstance<BaseTicketInfoCardHolder>()
            .firstOrNull { adapter(list).currentList.getOrNull(it.bindingAdapterPosition)?.id == id }
    }

    private fun logInToTickets(): MainActivity {
        // Logs in as user-anna, then switches to the tickets tab and idles the looper so the tab's
        // first load is posted.
        val main = Program.logIn(Program.startToMain(backend.baseUrl, online = true), backend, "anna@example.com", "anna-secret")
        main.findViewById<BottomNavigationView>(R.id.bottomNavigation).selectedItemId = R.id.tickets
        shadowOf(Looper.getMainLooper()).idle()
        return main
    }

    /** Calls the app's JS bridge as the shop page's send(key, data) does. */
    private fun TsWebView.pageSends(json: String) = (shadowOf(this).getJavascriptInterface(TsWebView.HANDLER) as WebViewJsInterface).stateChangeEvent(json)

    private fun waitFor(done: () -> Boolean) = Program.waitFor(done)
}
