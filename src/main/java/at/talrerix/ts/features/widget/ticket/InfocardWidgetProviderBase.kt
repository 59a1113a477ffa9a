/*
 * Renders one stored ticket info card per home-screen widget and pushes the result to
 * AppWidgetManager. An update broadcast goes through onUpdate, or an intent with the
 * update_no_fetch extra through onReceive; either way the card is loaded from the repository for
 * each widget id, and buildViews picks the empty, timetable or ticket layout through the subclass
 * hooks. buildViews then adds a last-update line that also acts as a refresh button. All
 * coroutines hang off one job held in the companion, so onDeleted can cancel the work of every
 * receiver instance at once. The RemoteViews extension helpers fill in section rows, times and the
 * info text from the server clock and the TorreNor builder.
 */
package at.talrerix.ts.features.widget.ticket

import app.accessibility.ConnectionAccessibility
import android.app.PendingIntent
import android.appwidget.AppWidgetManager
import android.content.Context
import android.content.Intent
import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.Paint
import android.os.Build
import android.text.Html
import android.text.SpannableStringBuilder
import android.text.format.DateFormat
import android.view.View
import android.widget.RemoteViews
import at.talrerix.ts.R
import at.talrerix.ts.data.models.apiModels.infocard.OrderItemType
import at.talrerix.ts.data.models.infocards.TicketInfoCardDisplayModel
import at.talrerix.ts.data.utils.sharedPreferences.AppPreferences
import at.talrerix.ts.features.splash.SplashActivity
import at.talrerix.ts.views.custom.infocard.TimeStatus
import widgets.BaseWidgetProvider
import app.core.ClockSource
import app.datetime.DateTimeHelper
import app.datetime.DateTimePattern
import tickets.infocards.TicketInfoCardsRepository
import javax.inject.Inject
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import labels.Labels
import logging.AppLogger
import work.BackgroundWorkScheduler
import station.StationInfo
import torrenor.TorreNorInfoCardBuilder
import torrenor.model.InfoCard
import torrenor.model.TorreNorState

/**
 * Subclasses supply the layout, the flag for showing section names, and the builders for the
 * timetable and ticket variants; everything else is shared.
 */
abstract class InfocardWidgetProviderBase : BaseWidgetProvider() {

    companion object {
        // Held here because every broadcast gets a new receiver object.
        private var sharedJob: Job = SupervisorJob()
    }

    @Inject
    lateinit var repository: TicketInfoCardsRepository

    @Inject
    lateinit var serverTime: ClockSource

    @Inject
    lateinit var labels: Labels

    @Inject
    lateinit var sharedPref: AppPreferences

    @Inject
    lateinit var backgroundWorkScheduler: BackgroundWorkScheduler

    /**
     * Reads and writes go straight to the companion's sharedJob, so the replacement assigned in
     * onDeleted is seen by every later receiver instance.
     */
    private var job: Job
        get() = sharedJob
        set(value) {
            sharedJob = value
        }

    abstract fun buildTimetableViews(
        context: Context,
        appwidgetId: Int,
        infoCard: TicketInfoCardDisplayModel
    ): RemoteViews

    abstract fun buildTicketViews(
        context: Context,
        appwidgetId: Int,
        infoCard: TicketInfoCardDisplayModel
    ): RemoteViews

    /**
     * A null card gets the empty layout, a TIMETABLE card the timetable builder, and a SHOP or
     * SEASONTICKET card the ticket builder. Any other order item type returns null before the
     * footer is set, so callers must accept a null result.
     */
    private fun buildViews(
        infocard: TicketInfoCardDisplayModel?,
        context: Context,
        widgetId: Int
    ): RemoteViews? {
        val views = if (infocard == null) {
            emptyViews(context, widgetId)
        } else if (OrderItemType.TIMETABLE == infocard.orderItemType) {
            buildTimetableViews(context, widgetId, infocard)
        } else if (OrderItemType.SHOP == infocard.orderItemType || OrderItemType.SEASONTICKET == infocard.orderItemType) {
            buildTicketViews(context, widgetId, infocard)
        } else {
            return null
        }

        // The same view shows the last-update text, its alt text and the refresh click target.
        val id = R.id.app_widget_text_last_update
        // The time comes from the device clock, not serverTime, and is always 24-hour; at 14:05 it
        // reads "14:05" whatever the locale.
        val time = DateFormat.format("HH:mm", System.currentTimeMillis())
        views.setContentDescription(
            id,
            labels.text(
                "widgets.ticketinfocard.alttext.refreshtime",
                time
            )
        )

        views.setContentDescription(
            R.id.appwidget_icon,
            labels.text("widgets.ticketinfocard.alttext.refreshbutton")
        )

        views.setTextViewText(id, labels.text("widgets.ticketinfocard.timestamps.lastupdated", time))
        // Tapping the timestamp sends the refresh broadcast for this widget only.
        views.setOnClickPendingIntent(id, refreshPendingIntent(context, widgetId))

        // The card is null only on the empty path, where no connection description is set.
        val connection = infocard?.connection
        if (connection != null) {
            val description = ConnectionAccessibility.describe(labels, connection)
            views.setContentDescription(R.id.connection_root_container_1, description)
        }

        return views
    }

    /**
     * Each widget gets two consecutive request codes, 2w+345 for the journey intent and 2w+346 for
     * the ticket intent; widget 3 gets 351 and 352, widget 4 gets 353 and 354. The codes never
     * overlap, so with FLAG_UPDATE_CURRENT one widget's infocard_id cannot replace another's.
     */
    fun journeyPendingIntent(
        context: Context,
        infocardId: String,
        widgetId: Int,
    ): PendingIntent {
        val intent = Intent(context, SplashActivity::class.java)
        intent.action = Intent.ACTION_VIEW
        intent.putExtra("show_journey_preview", true)
        intent.putExtra("infocard_id", infocardId)
        return PendingIntent.getActivity(
            context,
            widgetId * 2 + 345,
            intent,
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
        )
    }

    /**
     * Same scheme as journeyPendingIntent, but this code is always the even one of the widget's
     * pair, so the two intents never share a PendingIntent.
     */
    fun ticketPendingIntent(
        context: Context,
        infocardId: String,
        widgetId: Int,
    ): PendingIntent {
        val intent = Intent(context, SplashActivity::class.java)
        intent.action = Intent.ACTION_VIEW
        intent.putExtra("show_ticket", true)
        intent.putExtra("infocard_id", infocardId)
        return PendingIntent.getActivity(
            context,
            widgetId * 2 + 346,
            intent,
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
        )
    }

    /**
     * Used when the repository has no card for the widget: the icon refreshes and the card area
     * opens the app.
     */
    private fun emptyViews(context: Context, widgetId: Int): RemoteViews {
        val views = RemoteViews(context.packageName, getLayoutId())
        views.setTextViewText(
            R.id.empty_description_text_view,
            labels.text("widgets.ticketinfocard.state.empty"),
        )
        views.setOnClickPendingIntent(R.id.appwidget_icon, refreshPendingIntent(context, widgetId))
        views.setOnClickPendingIntent(R.id.cards_container, openAppIntent(context))

        return views
    }

    /**
     * A single fixed request code is shared by all widgets; the intent carries no extras, so
     * sharing it loses nothing.
     */
    fun openAppIntent(context: Context): PendingIntent {
        val intent = Intent(context, SplashActivity::class.java)
        return PendingIntent.getActivity(
            context,
            12,
            intent,
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
        )
    }

    /**
     * Targets the concrete subclass through javaClass with a single widget id and no
     * update_no_fetch extra, so onReceive hands it to super.onReceive. The request code is the
     * widget id plus 234, so widget 7 gets 241.
     */
    fun refreshPendingIntent(context: Context, appwidgetId: Int): PendingIntent {
        // Prepare the intent
        val intent = Intent(context, javaClass)
        intent.action = AppWidgetManager.ACTION_APPWIDGET_UPDATE
        intent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, intArrayOf(appwidgetId))

        // Prepare the pending intent
        return PendingIntent.getBroadcast(
            context,
            appwidgetId + 234,
            intent,
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
        )
    }

    override fun onUpdate(
        context: Context?,
        appWidgetManager: AppWidgetManager?,
        appWidgetIds: IntArray?
    ) {
        AppLogger.d("onUpdate() widgetIds: $appWidgetIds size ${appWidgetIds?.size}")

        // This happens when the widget manager decides that it's time to update the widget...
        if (context == null) {
            return
        }

        // Launched in the shared job, so deleting any widget cancels this pass for all widgets.
        GlobalScope.launch(job) {
            appWidgetIds?.forEach { widgetId ->

                // Only update if no update time has been set or the last update is more than 2 seconds old.
                val updateTime = sharedPref.getWidgetUpdateTime(widgetId)
                // The threshold is two seconds before server time. With a stored time of 10:00:00,
                // a call at 10:00:01.5 compares against 09:59:59.5 and is skipped. A call at
                // 10:00:03 compares against 10:00:01 and proceeds. A missing stored time always
                // proceeds.
                if (updateTime == null || updateTime.isBefore(serverTime.dateTime.minusSeconds(2))) {
                    val displayModelCard =
                        context.let { repository.loadInfoCard(widgetId, false) }
                    val views = buildViews(displayModelCard, context, widgetId)
                    // The progress indicator is shown on this partial update; the update_no_fetch
                    // path later hides it.
                    views?.setViewVisibility(R.id.progress, View.VISIBLE)
                    appWidgetManager?.partiallyUpdateAppWidget(widgetId, views)

                    // The timestamp is written only after the views are pushed and the next
                    // background update is scheduled, so it marks a finished update.
                    backgroundWorkScheduler.scheduleWidgetUpdate(widgetId)
                    sharedPref.setWidgetUpdateTime(widgetId, serverTime.dateTime)
                }
            }
        }
    }

    override fun onReceive(context: Context?, intent: Intent?) {
        // Injected first: the update_no_fetch branch below reads the fields without calling super.
        inject(context)
        AppLogger.d("onReceive() $intent")
        // Intents with the update_no_fetch extra only rebuild the views of the given widgets.
        val extras = intent?.extras
        // This branch skips the two-second throttle, does not schedule work and does not store an
        // update time; it only redraws from the stored card.
        if (intent != null && extras != null && extras.containsKey("update_no_fetch")) {
            GlobalScope.launch(job) {
                context?.let { context ->
                    val manager = AppWidgetManager.getInstance(context)

                    // Without a widget id array there is nothing to redraw, so the coroutine ends.
                    val ints = intent.getIntArrayExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS) ?: return@launch
                    ints.forEach { widgetId ->
                        if (!hasMatchingLayout(manager, widgetId)) {
                            return@forEach
                        }

                        val displayModelCard = repository.loadInfoCard(widgetId, false)
                        val views = buildViews(displayModelCard, context, widgetId)
                        views?.setViewVisibility(R.id.progress, View.GONE)
                        // Unlike onUpdate, this sends the full view set with the progress
                        // indicator hidden.
                        manager.updateAppWidget(widgetId, views)
                    }
                }
            }
        } else {
            // Everything else, including the refresh broadcast, goes to the base provider's
            // handling.
            super.onReceive(context, intent)
        }
    }

    override fun onDeleted(context: Context?, appWidgetIds: IntArray?) {
        super.onDeleted(context, appWidgetIds)

        // This cleanup is launched without the shared job, so the cancel below does not stop it.
        GlobalScope.launch {
            context ?: return@launch
            appWidgetIds ?: return@launch

            appWidgetIds.forEach {
                repository.removeWidgetCard(it)
                // Clearing the stored data also drops the widget's update time, so a reused id is
                // not throttled.
                sharedPref.clearWidgetData(it)
            }
        }

        // Cancel all previous updateAppWidget() calls...
        job.cancel()
        // A new job is needed because children launched under an already cancelled job are
        // cancelled at once, which would block every later update.
        job = SupervisorJob()
    }

    abstract fun getLayoutId(): Int

    abstract fun showSectionNames(): Boolean

    /**
     * Returns false when the manager is null or has no info for the id, which can happen after
     * deletion.
     */
    fun hasMatchingLayout(appWidgetManager: AppWidgetManager?, widgetId: Int): Boolean {
        appWidgetManager ?: return false
        val info = appWidgetManager.getAppWidgetInfo(widgetId) ?: return false
        return info.initialLayout == getLayoutId()
    }

    fun RemoteViews.setSectionRows(
        context: Context,
        infocard: TicketInfoCardDisplayModel
    ) {
        // The container is cleared first so repeated rebuilds do not stack duplicate rows.
        removeAllViews(R.id.sections_container)
        infocard.connection?.sections?.forEach { section ->
            val views = RemoteViews(context.packageName, R.layout.appwidget_ticket_section_row)
            section.category.displayName?.let { views.setTextViewText(R.id.train_name, it) }
            if (showSectionNames()) {
                views.setViewVisibility(R.id.train_name, View.VISIBLE)
            } else {
                views.setViewVisibility(R.id.train_name, View.GONE)
            }

            // Outside a trip every bar is full, both before departure and after arrival.
            if (infocard.isInTransit()) {
                // The current section shows its own progress, other sections are either completed or not started.
                val currentState = buildCurrentState(infocard)

                val currentLeg = currentState?.section
                // A section counts as current when both its from and to station numbers match the
                // section reported by the travel assistant. Earlier sections whose arrival has
                // passed show 100, later ones 0.
                val progress = if (currentState != null &&
                    currentLeg != null &&
                    currentLeg.from != null &&
                    section.from.number == currentLeg.from?.number &&
                    section.to.number == currentLeg.to.number
                ) {
                    currentState.progressPercent
                } else if (section.to.arrivalTime?.isBefore(serverTime.dateTime) == true) {
                    // For example, on a trip of three sections with the second one current, the
                    // first shows 100, the second its percent and the third 0.
                    100
                } else {
                    0
                }
                views.setProgressBar(R.id.departure_progress_bar, 100, progress, false)
            } else {
                views.setProgressBar(R.id.departure_progress_bar, 100, 100, false)
            }


            // Section colors can only be applied to the progress bar on API 31+, and only where the
            // section has one.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S && section.category.barColor != null) {
                // Color.parseColor throws IllegalArgumentException for a string it cannot parse,
                // so barColor must hold a valid color string.
                views.setColorStateList(
                    R.id.departure_progress_bar,
                    "setProgressTintList",
                    ColorStateList.valueOf(Color.parseColor(section.category.barColor))
                )
            }

            addView(R.id.sections_container, views)
        }
    }

    fun RemoteViews.setDepartureTimes(
        context: Context,
        infocard: TicketInfoCardDisplayModel
    ) {
        val departureInfo = StationInfo.Departure(infocard.connection)
        // The TimeStatus decides both the text color and whether the delayed two-time layout is
        // used.
        val scheduledSortTime = departureInfo.timeStatus(serverTime)

        setTextColor(
            R.id.infocard_time_from,
            context.resources.getColor(scheduledSortTime.colorRes, null)
        )

        if (scheduledSortTime == TimeStatus.DELAYED) {
            // This replaces the view's paint flags with strike-through plus anti-aliasing, so the
            // old time reads as cancelled.
            setInt(
                R.id.infocard_old_time_from,
                "setPaintFlags",
                Paint.STRIKE_THRU_TEXT_FLAG or Paint.ANTI_ALIAS_FLAG
            )
            setViewVisibility(R.id.infocard_old_time_from, View.VISIBLE)

            setTextViewText(
                R.id.infocard_time_from,
                departureInfo.actualTime?.format(DateTimePattern.HH_mm.formatter),
            )
            setTextViewText(
                R.id.infocard_old_time_from,
                departureInfo.plannedTime?.format(DateTimePattern.HH_mm.formatter)
            )
        } else {
            // INVISIBLE rather than GONE keeps the old time's space, so the current time does not
            // shift between states.
            setViewVisibility(R.id.infocard_old_time_from, View.INVISIBLE)
            setTextViewText(
                R.id.infocard_time_from,
                departureInfo.plannedTime?.format(DateTimePattern.HH_mm.formatter)
            )
        }
    }

    fun RemoteViews.setArrivalTimes(
        context: Context,
        infocard: TicketInfoCardDisplayModel
    ) {
        // Mirrors setDepartureTimes, using the arrival side of the connection and the to-time
        // views.
        val arrivalInfo = StationInfo.Arrival(infocard.connection)
        val scheduledSortTime = arrivalInfo.timeStatus(serverTime)

        setTextColor(
            R.id.infocard_time_to,
            context.resources.getColor(scheduledSortTime.colorRes, null)
        )

        if (scheduledSortTime == TimeStatus.DELAYED) {
            setInt(
                R.id.infocard_old_time_to,
                "setPaintFlags",
                Paint.STRIKE_THRU_TEXT_FLAG or Paint.ANTI_ALIAS_FLAG
            )
            setViewVisibility(R.id.infocard_old_time_to, View.VISIBLE)
            setTextViewText(
                R.id.infocard_time_to,
                arrivalInfo.actualTime?.format(DateTimePattern.HH_mm.formatter),
            )
            setTextViewText(
                R.id.infocard_old_time_to,
                arrivalInfo.plannedTime?.format(DateTimePattern.HH_mm.formatter)
            )
        } else {
            setViewVisibility(R.id.infocard_old_time_to, View.INVISIBLE)
            setTextViewText(
                R.id.infocard_time_to,
                arrivalInfo.plannedTime?.format(DateTimePattern.HH_mm.formatter)
            )
        }
    }

    fun TicketInfoCardDisplayModel.isInTransit(): Boolean {
        // If the departure time is null, departsOnServerDay returns false and the && stops
        // evaluation before isAfter is called. With departure 08:10 and arrival 09:40 today, 09:00
        // is in transit and 09:45 is not.
        return departsOnServerDay()
                && serverTime.dateTime.isAfter(connection?.from?.departureTime)
                && connection?.to?.arrivalTime?.let { serverTime.dateTime.isBefore(it) } == true
    }

    fun TicketInfoCardDisplayModel.departsOnServerDay(): Boolean {
        // Compares only the calendar date of the departure with the server's day; a missing
        // connection, station or time gives false.
        return connection?.from?.departureTime?.toLocalDate()?.let {
            DateTimeHelper.isSameDayAsServerTime(it, serverTime)
        } ?: false
    }

    fun TicketInfoCardDisplayModel.departsAfterNow(): Boolean {
        // A missing departure time gives false.
        return connection?.from?.departureTime?.isAfter(serverTime.dateTime) == true
    }

    fun RemoteViews.setInfoText(
        context: Context,
        infocard: TicketInfoCardDisplayModel
    ) {
        val travelInfoCard = buildInfoCard(infocard)

        // Orange is used only when the trip is in progress and the TorreNor card reports real-time
        // data; otherwise, including without stored timings, the text is black.
        val colorRes =
            if (infocard.isInTransit() && travelInfoCard != null && travelInfoCard.hasRealTime) {
                R.color.orange
            } else {
                R.color.black
            }

        val notificationText = SpannableStringBuilder()
        // Each part is followed by a newline even when empty, so with no texts the string is just
        // newlines, which isBlank treats as empty.
        notificationText.append(travelInfoCard?.text ?: "").append("\n")

        if (showSectionNames()) {
            notificationText.append(travelInfoCard?.secondText ?: "").append("\n")
        }

        if (notificationText.toString().isBlank()) {
            setViewVisibility(R.id.notification_text_view_widget, View.INVISIBLE)
        } else {
            setViewVisibility(R.id.notification_text_view_widget, View.VISIBLE)
        }
        // Because the text goes through Html.fromHtml, the appended newlines count as whitespace
        // in the markup.
        setTextViewText(
            R.id.notification_text_view_widget,
            Html.fromHtml(notificationText.toString(), 0)
        )
        setTextColor(
            R.id.notification_text_view_widget,
            context.resources.getColor(colorRes, null)
        )
    }

    /**
     * Returns null until TorreNor timings have been stored in preferences. A missing connection or
     * section list becomes an empty list, and the builder is given the server clock in
     * milliseconds.
     */
    private fun buildCurrentState(infocard: TicketInfoCardDisplayModel): TorreNorState? {
        val timings =
            sharedPref.torreNorTimings ?: return null
        val sections = infocard.connection?.sections ?: listOf()

        return TorreNorInfoCardBuilder(
            sections,
            serverTime.timeMillis,
            timings,
            labels
        ).getCurrentState()
    }

    /**
     * Takes the same inputs and has the same null rule as buildCurrentState, but asks the builder
     * for the display card instead of the current state.
     */
    private fun buildInfoCard(infocard: TicketInfoCardDisplayModel): InfoCard? {
        val timings =
            sharedPref.torreNorTimings ?: return null
        val sections = infocard.connection?.sections ?: listOf()
        return TorreNorInfoCardBuilder(
            sections,
            serverTime.timeMillis,
            timings,
            labels
        ).getInfoCard()
    }
}
