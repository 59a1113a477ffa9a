/*
 * Shows one connection as an info card. bind hands the connection to the strip, the platform and
 * duration view, and both station time views, and then fills in the date hints. The hints reuse
 * delayText and durationText to show a day-and-month label. That label appears only when a date
 * falls on a different calendar day than its reference date.
 */
package at.talrerix.ts.views.custom

import android.content.Context
import android.util.AttributeSet
import android.view.View
import app.binding.InfoCardBinding2
import app.datetime.monthLabelKey
import at.talrerix.ts.R
import at.talrerix.ts.data.models.hafas.Connection
import at.talrerix.ts.data.models.infocards.Scope
import app.accessibility.ConnectionAccessibility
import station.StationInfo
import labels.Labels
import java.time.LocalDateTime
import javax.inject.Inject

class ConnectionView constructor(context: Context, attrs: AttributeSet?) :
	ConnectionViewBase(context, attrs) {
	/**
	 * This must be injected before bind is called, because both formatDateRange and the content
	 * description read it.
	 */
	@Inject
	lateinit var labels: Labels
	private val binding: InfoCardBinding2

	init {
		View.inflate(context, R.layout.connection_view, this)
		binding = InfoCardBinding2.bind(this)
	}

	/**
	 * Returns a label such as "3. <month>" for the second date. It does so only when both dates
	 * are set and fall on different calendar days. Times are ignored, so 23:50 followed by 00:10
	 * the next day yields a label, while two times on the same day yield null.
	 */
	private fun formatDateRange(firstDate: LocalDateTime?, secondDate: LocalDateTime?): String? {
		val d1 = firstDate?.toLocalDate()
		val d2 = secondDate?.toLocalDate()
		return if (d1 != null && d2 != null && d1 != d2) {
			val monthName = labels.translate(d2.monthLabelKey())
			"${d2.dayOfMonth}. $monthName"
		} else {
			null
		}
	}

	/**
	 * With a trip start given, the arrival label compares against that start instead of against
	 * this connection's own departure.
	 */
	private fun updateArrivalAttention(firstConnectionDeparture: LocalDateTime?, connection: Connection) {
		binding.delayText.apply {
			// The view is hidden first, so a reused view never keeps a label from an earlier bind.
			visibility = GONE
			val text = formatDateRange(firstConnectionDeparture, connection.to.arrivalTime)
			if (text != null) {
				this.text = text
				visibility = VISIBLE
			}
		}
	}

	/**
	 * Puts the departure date label into durationText when the departure falls on a different day
	 * than the trip start.
	 */
	private fun updateDepartureAttention(firstConnectionDeparture: LocalDateTime?, connection: Connection) {
		binding.durationText.apply {
			visibility = GONE
			val text = formatDateRange(firstConnectionDeparture, connection.from.departureTime)
			if (text != null) {
				this.text = text
				visibility = VISIBLE
			}
		}
	}

	private fun setArrivalAttentionView(connection: Connection) {
		binding.delayText.apply {
			visibility = GONE
			val text = formatDateRange(connection.from.departureTime, connection.to.arrivalTime)
			if (text != null) {
				this.text = text
				visibility = VISIBLE
			}
		}
	}

	fun bind(
		connection: Connection,
		isArchive: Boolean = false,
		reducedScope: List<Scope> = emptyList(),
		firstConnectionDeparture: LocalDateTime? = null,
		setContentDescription: Boolean = false,
		showPlatformInfo: Boolean = true,
	) {
		binding.connectionStrip.bind(connection, isArchive, reducedScope)
		binding.platformDurationView.apply {
			if (showPlatformInfo) {
				setConnection(connection)
			} else {
				hideAll()
			}
		}
		binding.apply {
			arrivalTimeView.setStationInfo(StationInfo.Arrival(connection))
			departureTimeView.setStationInfo(StationInfo.Departure(connection))
		}

		// Without a reference departure, only delayText is updated here, and durationText keeps
		// whatever state it already had.
		if (firstConnectionDeparture != null) {
			updateDepartureAttention(firstConnectionDeparture, connection)
			updateArrivalAttention(firstConnectionDeparture, connection)
		} else {
			setArrivalAttentionView(connection)
		}
		if (setContentDescription) {
			contentDescription =
				ConnectionAccessibility.describe(labels, connection)
		}
	}
}
