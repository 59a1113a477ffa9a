/*
 * Exercises home-screen widgets through Robolectric's shadow AppWidgetManager acting as host. The
 * fixture supplies the App and its backend. The init block points WorkManager at a WorkManagerImpl
 * built on the app's configuration and stores tokens for that backend. Each test seeds order
 * parts, connections or cards in the backend and binds a widget id to a provider. The widget is
 * then configured either by tapping Compose nodes in the config activity or by scheduling a
 * refresh through BackgroundWorkScheduler. waitUntil polls until the views the host holds for that
 * id show the expected text, and taps on those views are checked through the next started
 * activity. tearDown clears the WorkManager delegate and closes the fixture.
 */
package at.talrerix.ts.features.widget

import android.app.Activity
import android.appwidget.AppWidgetManager
import android.appwidget.AppWidgetProviderInfo
import android.content.ComponentName
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.compose.ui.node.RootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.work.impl.WorkManagerImpl
import androidx.work.impl.utils.taskexecutor.WorkManagerTaskExecutor
import app.session.SessionFixture
import di.modules.tokensOf
import at.talrerix.ts.App
import at.talrerix.ts.R
import at.talrerix.ts.features.splash.SplashActivity
import at.talrerix.ts.features.widget.discount.DiscountCardWidgetProviderBig
import at.talrerix.ts.features.widget.discount.config.DiscountWidgetConfigActivity
import at.talrerix.ts.features.widget.ticket.InfocardWidgetProviderBig
import at.talrerix.ts.features.widget.ticket.InfocardWidgetProviderSmall
import at.talrerix.ts.features.widget.ticket.config.InfocardWidgetConfigActivity
import backend.app.Card
import backend.app.OrderPart
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import work.BackgroundWorkScheduler
import java.time.Duration
import java.time.LocalDateTime

/**
 * A widget placed by the launcher (Robolectric's AppWidgetManager is the host), set up in
 * its set-up screen, drawn by its provider from the stand-in's data, with the app's component.
 */
@RunWith(RobolectricTestRunner::class)
class WidgetsTest {
    /**
     * Properties initialize top to bottom, so f must be declared before app, host and scheduler,
     * which read from it.
     */
    private val f = SessionFixture()
    private val app = f.context as App
    private val host = shadowOf(AppWidgetManager.getInstance(app))
    /**
     * Nanoseconds are dropped so every time written into the backend's maps carries whole seconds
     * at most.
     */
    private val now = LocalDateTime.now().withNano(0)
    private val scheduler = BackgroundWorkScheduler(app, f.prefs)

    /**
     * Runs after the properties above. setDelegate makes WorkManager hand out this instance, which
     * runs its work on the configuration's task executor.
     */
    init {
        val config = app.workManagerConfiguration
        WorkManagerImpl.setDelegate(WorkManagerImpl(app, config, WorkManagerTaskExecutor(config.taskExecutor)))
        f.prefs.userTokens = tokensOf(f.backend)
    }

    @After
    fun tearDown() {
        WorkManagerImpl.setDelegate(null)
        f.close()
    }

    /** Places widget [id] of [provider] whose info names [layout] as its initial layout. */
    private fun place(id: Int, provider: Class<*>, layout: Int) {
        val component = ComponentName(app, provider)
        host.addInstalledProvider(AppWidgetProviderInfo().apply { this.provider = component; initialLayout = layout })
        host.bindAppWidgetId(id, component)
    }

    /**
     * A check that throws counts as false, so lookups that fail with !! or first() simply keep
     * waiting. After 30 seconds, check() throws IllegalStateException("timed out").
     */
    private fun waitUntil(check: () -> Boolean) {
        val end = System.currentTimeMillis() + 30_000
        while (!runCatching(check).getOrDefault(false)) {
            check(System.currentTimeMillis() < end) { "timed out" }
            // Time passes on the main looper too, so that Compose gets its next frames.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
            // The real sleep gives work running on other threads, such as WorkManager's, time to
            // advance.
            Thread.sleep(20)
        }
    }

    /**
     * Returns null while the host has no view for the widget yet, or when that view lacks the id.
     */
    private fun text(widgetId: Int, view: Int) = host.getViewFor(widgetId)?.findViewById<TextView>(view)?.text?.toString()

    /** Taps the Compose node whose merged texts include [text], as a user would. */
    private fun Activity.tap(text: String) {
        // Calls the node's OnClick action directly, then drains the main looper so the click's
        // effects run.
        node(text).config[SemanticsActions.OnClick].action!!.invoke()
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** The clickable Compose node whose merged texts include [text], once it is shown. */
    private fun Activity.node(text: String): SemanticsNode {
        // Depth-first, parent before children. A node matches only if one of its Text entries
        // equals [text] exactly and it has an OnClick action.
        fun SemanticsNode.find(): SemanticsNode? =
            takeIf { config.getOrNull(SemanticsProperties.Text).orEmpty().any { it.text == text } && config.getOrNull(SemanticsActions.OnClick) != null }
                ?: children.firstNotNullOfOrNull { it.find() }
        lateinit var node: SemanticsNode
        // The lambda always returns true once it gets that far. A missing Compose root or a
        // missing node throws instead, which waitUntil treats as "not yet".
        waitUntil {
            val root = window.decorView.allViews().filterIsInstance<RootForTest>().first()
            // Lays out the composition first, so the semantics tree reflects the latest frame.
            root.measureAndLayoutForTest()
            node = root.semanticsOwner.rootSemanticsNode.find()!!
            true
        }
        return node
    }

    /**
     * Yields the view itself first, then each child's subtree in child order.
     */
    private fun View.allViews(): Sequence<View> = sequenceOf(this) +
        ((this as? android.view.ViewGroup)?.let { g -> (0 until g.childCount).asSequence().flatMap { g.getChildAt(it).allViews() } } ?: emptySequence())

    private fun journey(id: String, to: String) {
        // The order part is valid from one hour ago until one day ahead, and it shares its key
        // with the connection below.
        f.backend.app.storage.orderParts[id] = OrderPart(id, "order-$id", now.minusHours(1), now.plusDays(1), orderItemType = "TIMETABLE")
        // The connection departs Wien in one hour and reaches [to] in three. 7_200_000 ms is the
        // two hours between those times.
        f.backend.app.tickets.connections[id] = mapOf(
            "id" to "c-$id", "from" to mapOf("name" to "Wien", "time" to now.plusHours(1).toString()),
            "to" to mapOf("name" to to, "arrivalTime" to now.plusHours(3).toString()), "sections" to emptyList<Any>(), "duration" to 7_200_000,
        )
    }

    @Test
    fun aTicketWidgetSetUpWithAJourneyShowsItAndOpensItThroughTheSplash() {
        journey("j1", "Linz")
        place(7, InfocardWidgetProviderBig::class.java, R.layout.widget_infocard_big)
        val setUp = Robolectric.buildActivity(InfocardWidgetConfigActivity::class.java, Intent().putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, 7)).setup()
        val screen = setUp.get()

        // The journey row's text joins the departure and destination names.
        screen.tap("Wien ‹› Linz")
        screen.tap(screen.labels["general.okButton"])

        // OK saves the choice off the main thread before it sets the result.
        waitUntil { shadowOf(screen).resultCode == Activity.RESULT_OK }
        // The provider's update schedules the refresh worker, which has the provider redraw the widget.
        waitUntil { text(7, R.id.widget_to_station) == "Linz" }
        assertEquals("Wien", text(7, R.id.widget_from_station))
        // take(5) keeps HH:mm: 09:15:30 becomes "09:15", and an exact "09:15" stays as it is.
        assertEquals(now.plusHours(1).toLocalTime().toString().take(5), text(7, R.id.infocard_time_from))


        host.getViewFor(7)!!.findViewById<View>(R.id.widget_travel_preview).performClick()
        // The tap fires the widget's pending intent, which the shadow application records as the
        // next started activity.
        val opened = shadowOf(app).nextStartedActivity
        assertEquals(SplashActivity::class.java.name, opened.component?.className)
        assertEquals("j1", opened.getStringExtra("infocard_id"))
        assertTrue(opened.getBooleanExtra("show_journey_preview", false))
    }

    // A screen tall enough for the set-up list to show both journeys.
    @Test
    @Config(qualifiers = "h800dp")
    fun twoTicketWidgetsWithNeighbouringIdsEachOpenTheirOwnJourney() {
        journey("j1", "Linz")
        journey("j2", "Graz")
        // Widget 8 (Graz, j2) is set up first and widget 7 (Linz, j1) second. Each one waits until
        // it is drawn before the next begins.
        listOf(8 to "Graz", 7 to "Linz").forEach { (id, to) ->
            place(id, InfocardWidgetProviderBig::class.java, R.layout.widget_infocard_big)
            val screen = Robolectric.buildActivity(InfocardWidgetConfigActivity::class.java, Intent().putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, id)).setup().get()
            screen.tap("Wien ‹› $to")
            screen.tap(screen.labels["general.okButton"])
            waitUntil { text(id, R.id.widget_to_station) == to }
        }

        // Widget 8's journey preview shares no request code with widget 7's ticket button, set up after it.
        host.getViewFor(8)!!.findViewById<View>(R.id.widget_travel_preview).performClick()
        // Reading j1 here would mean widget 8's intent was overwritten by widget 7's.
        assertEquals("j2", shadowOf(app).nextStartedActivity.getStringExtra("infocard_id"))
    }

    @Test
    fun theRefreshWorkerShowsTheEmptyStateOnceTheWidgetsTicketIsGone() {
        journey("j1", "Linz")
        place(7, InfocardWidgetProviderBig::class.java, R.layout.widget_infocard_big)
        // No set-up screen is used: the scheduled refresh alone draws the bound widget from the
        // backend's data.
        scheduler.scheduleWidgetUpdate(7)
        waitUntil { text(7, R.id.widget_to_station) == "Linz" }

        // With the order part gone, the next refresh finds no ticket and draws the empty state.
        f.backend.app.storage.orderParts.remove("j1")
        scheduler.scheduleWidgetUpdate(7)
        waitUntil { text(7, R.id.empty_description_text_view) == app.labels["widgets.ticketinfocard.state.empty"] }
    }

    @Test
    fun theSmallWidgetShowsTheDelayOfAJourneyNotYetDeparted() {
        // Planned departure is two minutes ahead and the real-time departure is seven minutes
        // after that, so the journey has not departed yet.
        val planned = now.plusMinutes(2)
        val station = { name: String, time: String, at: LocalDateTime, late: LocalDateTime? -> mapOf("name" to name, time to at.toString(), "timeRealtime" to late?.toString()) }
        f.backend.app.storage.orderParts["j1"] = OrderPart("j1", "order-j1", now.minusHours(1), now.plusDays(1), orderItemType = "TIMETABLE")
        f.backend.app.tickets.connections["j1"] = mapOf(
            "id" to "c-j1", "from" to station("Wien", "time", planned, planned.plusMinutes(7)), "to" to station("Linz", "arrivalTime", planned.plusHours(2), null),
            "sections" to listOf(mapOf("from" to station("Wien", "time", planned, planned.plusMinutes(7)), "to" to station("Linz", "arrivalTime", planned.plusHours(2), null),
                "type" to "JNY", "duration" to 7_200_000, "hasRealtime" to true, "category" to mapOf("displayName" to "RJ 640", "barColor" to "#AA0000"))),
            "duration" to 7_200_000,
        )
        place(8, InfocardWidgetProviderSmall::class.java, R.layout.widget_infocard_small)
        scheduler.scheduleWidgetUpdate(8)
        waitUntil { text(8, R.id.widget_to_station) == "Linz" }

        // Delay is real time minus planned time: 7 minutes, shown with the short minute label.
        assertEquals("+ 7 ${app.labels["general.format.shortTime.minute"]}", text(8, R.id.widget_delay))
        // The main time shows the real-time departure (planned plus 7), while the old-time field
        // keeps the planned time.
        assertEquals(planned.plusMinutes(7).toLocalTime().toString().take(5), text(8, R.id.infocard_time_from))
        assertEquals(planned.toLocalTime().toString().take(5), text(8, R.id.infocard_old_time_from))
    }

    @Test
    fun aDiscountCardWidgetSetUpWithACardShowsIt() {
        // The card widget reads the logged-in user's cards, so the user logs in before the card is
        // stored under id 41.
        f.loginAnna()
        f.backend.app.storage.kkmsCards[41] = Card("1111", "Vorteilscard Jugend", "2026-01-01", "2027-01-01", "Vorteilscard 1111")
        place(9, DiscountCardWidgetProviderBig::class.java, R.layout.discountcard_widget_big_layout)
        val screen = Robolectric.buildActivity(DiscountWidgetConfigActivity::class.java, Intent().putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, 9)).setup().get()

        screen.tap("Vorteilscard Jugend")
        // The OK button links the pair the screen shows as chosen: the user waits for the card's selected outline (2 dp wide).
        waitUntil { screen.node("Vorteilscard Jugend").layoutInfo.getModifierInfo().any { "BorderModifierNodeElement(width=2.0.dp" in it.modifier.toString() } }
        // OK is tapped only after the chosen card's outline is drawn.
        screen.tap(screen.labels["general.okButton"])

        waitUntil { text(9, R.id.discountcard_name) == "Vorteilscard Jugend" }
        host.getViewFor(9)!!.findViewById<View>(R.id.discountcard_card).performClick()
        val opened = shadowOf(app).nextStartedActivity
        assertEquals(SplashActivity::class.java.name, opened.component?.className)
        // getIntExtra falls back to 0, so a missing extra fails here rather than passing.
        assertEquals(41, opened.getIntExtra("discount_card_id", 0))
        assertTrue(opened.getBooleanExtra("show_discount_card", false))
    }
}
