package at.talrerix.ts.features.widget.ticket

import android.appwidget.AppWidgetManager
import android.content.Context
import android.widget.RemoteViews
import at.talrerix.ts.R
import at.talrerix.ts.data.models.infocards.TicketInfoCardDisplayModel
import at.talrerix.ts.data.models.infocards.formatValidity
import at.talrerix.ts.features.widget.ticket.InfocardWidgetProviderBase

/**
 * Großes Infocard-Widget mit Produktbeschreibungen, Gültigkeitsinformationen und Reisedaten.
 */
class InfocardWidgetProviderBig : InfocardWidgetProviderBase() {
  companion object {}

  override fun getLayoutId(): Int {
    return R.layout.widget_infocard_big
  }

  override fun showSectionNames(): Boolean {
    // Reisevorschau für das große Widget aktiviert
    return true
  }

  /**
   * Text views whose source is null, such as a missing first product description or missing
   * validity info, keep whatever the layout defines.
   */
  override fun buildTicketViews(context: Context, appwidgetId: Int, infoCard: TicketInfoCardDisplayModel): RemoteViews {
    val views = RemoteViews(context.packageName, R.layout.widget_infocard_big_ticket)

    // Produktbeschreibung
    infoCard.productDescriptions.getOrNull(0)?.name?.localizedText?.let { description ->
      views.setTextViewText(R.id.widget_product_description, description)
    }

    // The formatted validity is written whenever validity info exists, even if it has no category.
    infoCard.validityInfo?.let { validity ->
      validity.category?.let { category ->
        views.setTextViewText(R.id.widget_validity_category, category.localizedText)
      }
      val formattedValidity = validity.formatValidity()
      views.setTextViewText(R.id.widget_validity, formattedValidity)
    }

    // Klick auf die Ticket-Schaltfläche - zur Anzeige der Ticket-Infokarte
    val ticketCardIntent = ticketPendingIntent(context, infoCard.id, appwidgetId)
    views.setOnClickPendingIntent(R.id.widget_ticket_button, ticketCardIntent)
    // Uses the same translation key as the ticket button in the travel view, so the button is
    // announced the same way in both layouts.
    views.setContentDescription(
      R.id.widget_ticket_button,
      labels.translate("widgets.ticketinfocard.alttext.button.ticketinfocard")
    )

    // Klick auf "in der App öffnen" - öffnet die App
    val openAppIntent = openAppIntent(context)
    // The open-app click is always wired, even when the ticket button is hidden below.
    views.setOnClickPendingIntent(R.id.widget_open_app, openAppIntent)

    // Ticket-Schaltfläche nur bei Validierung mit dem Gerät anzeigen
    if (infoCard.validatedWithDevice) {
      views.setViewVisibility(R.id.widget_ticket_button, android.view.View.VISIBLE)
    } else {
      views.setViewVisibility(R.id.widget_ticket_button, android.view.View.GONE)
    }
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

  /**
   * Station, time, platform and status texts are filled only when the card has a connection. Click
   * targets and accessibility texts are always set, so the layout stays interactive without
   * connection data.
   */
  override fun buildTimetableViews(
    context: Context,
    appwidgetId: Int,
    infoCard: TicketInfoCardDisplayModel
  ): RemoteViews {
    val travelPreviewLayout = R.layout.widget_infocard_big_travel

    val views = RemoteViews(context.packageName, travelPreviewLayout)

    infoCard.connection?.let { connection ->
      // Start- und Ziel-Stationen
      views.setTextViewText(R.id.widget_from_station, connection.from.name?.trim())
      views.setTextViewText(R.id.widget_to_station, connection.to.name?.trim())

      // Abfahrts- und Ankunftsdetails anwenden
      views.setDepartureTimes(context, infoCard)
      views.setArrivalTimes(context, infoCard)

      // Gleis- und Status-Details anwenden
      views.setSectionRows(context, infoCard)
      views.setInfoText(context, infoCard)
    }

    val openAppIntent = openAppIntent(context)
    views.setOnClickPendingIntent(R.id.widget_open_app, openAppIntent)

    // Klick auf die Ticket-Schaltfläche - Ticketansicht in der App
    val openTicketIntent = ticketPendingIntent(context, infoCard.id, appwidgetId)
    views.setOnClickPendingIntent(R.id.widget_ticket_button, openTicketIntent)

    val previewIntent = journeyPendingIntent(context, infoCard.id, appwidgetId)
    views.setOnClickPendingIntent(R.id.widget_travel_preview, previewIntent)
    views.setContentDescription(
      R.id.widget_travel_preview,
      labels.translate("widgets.ticketinfocard.alttext.button.travelpreview")
    )

    // Set after the travel preview description; the ticket button gets this text even when it is
    // hidden below.
    views.setContentDescription(R.id.widget_ticket_button, labels.translate("widgets.ticketinfocard.alttext.button.ticketinfocard"))

    // Ticket-Schaltfläche und Validierungsindikator nur bei Validierung mit dem Gerät anzeigen
    if (infoCard.validatedWithDevice) {
      views.setViewVisibility(R.id.widget_ticket_button, android.view.View.VISIBLE)
      views.setViewVisibility(R.id.widget_validation_indicator, android.view.View.VISIBLE)
    } else {
      views.setViewVisibility(R.id.widget_ticket_button, android.view.View.GONE)
      views.setViewVisibility(R.id.widget_validation_indicator, android.view.View.GONE)
    }

    return views
  }
}
