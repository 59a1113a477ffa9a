/*
 * Builds the RemoteViews for the small ticket info card widget by overriding the layout and
 * view-building hooks of InfocardWidgetProviderSmallBase. It uses labels, the pending-intent
 * builders, the RemoteViews time and section setters, and the checks shouldShowDelay,
 * isDepartureInfo and isArrivalInfo, none of which are declared here. The timetable view adds a
 * delay line computed in this class from planned versus realtime stop times. onUpdate narrows the
 * widget ids to those with a matching layout before the base update runs.
 */
package at.talrerix.ts.features.widget.ticket

import android.appwidget.AppWidgetManager
import android.content.Context
import android.widget.RemoteViews
import at.talrerix.ts.R
import at.talrerix.ts.data.models.hafas.Connection
import at.talrerix.ts.data.models.infocards.TicketInfoCardDisplayModel
import at.talrerix.ts.data.models.infocards.formatValidity
import app.tickets.DurationFormatter
import java.time.Duration
import widgetprovider.InfocardWidgetProviderSmallBase

/**
 * Kleines Infocard-Widget (kleine Größe).
 * Zeigt kompakte Ticketinformationen mit Abfahrts- und Ankunftszeiten.
 */
class InfocardWidgetProviderSmall : InfocardWidgetProviderSmallBase() {

  /**
   * Returns the gap between the planned and realtime arrival at connection.to as formatted,
   * trimmed text. For example, planned 10:00 and realtime 10:07 give a seven-minute Duration for
   * DurationFormatter. It returns an empty string when the connection or either time is null.
   */
  private fun getDepartureDelay(connection: Connection?): String {
    return connection?.let {
      val plannedArrival = connection.to.arrivalTime
      val actualArrival = connection.to.arrivalTimeRealtime

      if (plannedArrival != null && actualArrival != null) {
        val durationMs = Duration.between(plannedArrival, actualArrival)
        val formatted = DurationFormatter.format(durationMs, labels)
        formatted.trim()
      } else {
        ""
      }
    } ?: ""
  }

  /**
   * Works like the method above, but on the planned and realtime departure at connection.from.
   */
  private fun getArrivalDelay(connection: Connection?): String {
    return connection?.let {
      val plannedDeparture = connection.from.departureTime
      val actualDeparture = connection.from.timeRealtime

      if (plannedDeparture != null && actualDeparture != null) {
        val durationMs = Duration.between(plannedDeparture, actualDeparture)
        val formatted = DurationFormatter.format(durationMs, labels)
        formatted.trim()
      } else {
        ""
      }
    } ?: ""
  }

  /**
   * Picks at most one of the two delay calculations: departure info takes precedence over arrival
   * info, and any other kind clears the text.
   */
  private fun applyDelayText(views: RemoteViews, context: Context, infocard: TicketInfoCardDisplayModel) {
    val connection = infocard.connection

    // Zuerst prüfen, ob eine Verspätung angezeigt werden soll
    if (!shouldShowDelay(infocard)) {
      // Keine Verspätungsanzeige
      views.setTextViewText(R.id.widget_delay, "")
      return
    }

    // Art der Information zum Bestimmen des richtigen Verspätungsberechnungstyps prüfen
    when {
      // This branch uses the arrival-based gap from getDepartureDelay and only when the last
      // section reports realtime. Without realtime, widget_delay is not written here and keeps
      // whatever the layout or an earlier call set.
      isDepartureInfo(infocard) -> {
        // Die letzte Teilstrecke muss Echtzeitdaten haben
        val connection = infocard.connection
        val lastSection = connection?.sections?.lastOrNull()
        val lastSectionHasRealtime = lastSection?.hasRealtime ?: false

        if (lastSectionHasRealtime) {
          val delayText = getDepartureDelay(connection)
          // Blank text means no measurable gap, so the on-time label and colour are shown.
          // Otherwise the text gets a plus-sign prefix and the late colour.
          if (delayText.isNotBlank()) {
            views.setTextViewText(R.id.widget_delay, "+ $delayText")
            views.setTextColor(R.id.widget_delay, context.resources.getColor(R.color.delay_late, null))
          } else {
            views.setTextViewText(R.id.widget_delay, labels.translate("widgets.ticketinfocard.timestamps.ontime"))
            views.setTextColor(R.id.widget_delay, context.resources.getColor(R.color.delay_on_time, null))
          }
        }
      }

      // This branch mirrors the one above: it uses the departure-based gap from getArrivalDelay
      // and requires realtime in the first section.
      isArrivalInfo(infocard) -> {
        // Die erste Teilstrecke muss Echtzeitdaten haben
        val connection = infocard.connection
        val firstSection = connection?.sections?.firstOrNull()
        val firstSectionHasRealtime = firstSection?.hasRealtime ?: false

        if (firstSectionHasRealtime) {
          val delayText = getArrivalDelay(connection)
          if (delayText.isNotBlank()) {
            views.setTextViewText(R.id.widget_delay, "+ $delayText")
            views.setTextColor(R.id.widget_delay, context.resources.getColor(R.color.delay_late, null))
          } else {
            views.setTextViewText(R.id.widget_delay, labels.translate("widgets.ticketinfocard.timestamps.ontime"))
            views.setTextColor(R.id.widget_delay, context.resources.getColor(R.color.delay_on_time, null))
          }
        }
      }

      else -> {
        // Keine Verspätungsanzeige
        views.setTextViewText(R.id.widget_delay, "")
      }
    }
  }

  override fun getLayoutId(): Int {
    return R.layout.widget_infocard_small
  }

  override fun showSectionNames(): Boolean {
    // Reisevorschau für das kleine Widget deaktiviert
    return false
  }

  /**
   * Only the first product description is read. If it is missing, the layout's own text stays.
   */
  override fun buildTicketViews(context: Context, appwidgetId: Int, infoCard: TicketInfoCardDisplayModel): RemoteViews {
    val views = RemoteViews(context.packageName, R.layout.widget_infocard_small_ticket)

    infoCard.productDescriptions.getOrNull(0)?.name?.localizedText?.let { description ->
      views.setTextViewText(R.id.widget_product_description, description)
    }

    // Gültigkeitsinformationen
    infoCard.validityInfo?.let { validity ->
      validity.category?.let { category ->
        views.setTextViewText(R.id.widget_validity_category, category.localizedText)
      }
      val formattedValidity = validity.formatValidity()
      views.setTextViewText(R.id.widget_validity, formattedValidity)
    }

    // Klick auf das Widget - Ticketansicht
    val openTicketIntent = ticketPendingIntent(context, infoCard.id, appwidgetId)
    // The whole container opens the ticket view, keyed by card id and widget id. The small layout
    // has no separate buttons.
    views.setOnClickPendingIntent(R.id.widget_container, openTicketIntent)

    return views
  }

  /**
   * Only ids for which hasMatchingLayout returns true reach the base update. A null id array stays null
   * and is passed on as null.
   */
  override fun onUpdate(context: Context?, appWidgetManager: AppWidgetManager?, appWidgetIds: IntArray?) {
    val filteredIds = appWidgetIds?.filter { appWidgetId ->
      hasMatchingLayout(appWidgetManager, appWidgetId)
    }?.toIntArray()

    super.onUpdate(context, appWidgetManager, filteredIds)
  }

  override fun buildTimetableViews(
    context: Context,
    appwidgetId: Int,
    infoCard: TicketInfoCardDisplayModel
  ): RemoteViews {
    val travelPreviewLayout = R.layout.widget_infocard_small_travel

    val views = RemoteViews(context.packageName, travelPreviewLayout)

    // Without a connection, no station, time, delay or info text is set, but the click target
    // below is still attached.
    infoCard.connection?.let { connection ->
      views.setTextViewText(R.id.widget_to_station, connection.to.name?.trim())

      views.setArrivalTimes(context, infoCard)
      views.setDepartureTimes(context, infoCard)

      views.setSectionRows(context, infoCard)

      // The delay text is applied here so it only appears when a connection exists.
      applyDelayText(views, context, infoCard)

      views.setInfoText(context, infoCard)
    }

    // Klick auf gesamtes Layout - Reisevorschau
    val previewIntent = journeyPendingIntent(context, infoCard.id, appwidgetId)
    // The whole container opens the journey preview rather than the ticket.
    views.setOnClickPendingIntent(R.id.widget_container, previewIntent)

    return views
  }
}
