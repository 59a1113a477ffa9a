/*
 * Shows a date as a calendar page: a validity line, the day of month and the month name, all from
 * the injected labels except the day number. "Today" is judged against the injected ClockSource,
 * not the device clock. showDate is the entry point; it fills the texts, colors the validity line
 * by archive state, and sets a description with the date formatted as dd_MM_yyyy.
 */
package at.talrerix.ts.views.custom

import android.content.Context
import android.util.AttributeSet
import app.core.ClockSource
import app.datetime.DateTimeHelper
import app.datetime.DateTimePattern
import app.datetime.dayOfWeekLabelKey
import app.datetime.monthLabelKey
import at.talrerix.ts.R
import androidx.core.content.ContextCompat
import labels.Labels
import java.time.LocalDate
import java.time.LocalDateTime
import javax.inject.Inject

class TsCalendarPageView @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
) : InjectedFrameLayout(context, attrs, defStyleAttr) {

    @Inject
    lateinit var serverTime: ClockSource

    @Inject
    lateinit var labels: Labels

    private val validityView: TsTextView
    private val dayView: TsTextView
    private val monthView: TsTextView

    init {
        inflate(context, R.layout.ts_calendar_page_view, this)
        validityView = findViewById(R.id.calendarPageValidity)
        dayView = findViewById(R.id.calendarPageDay)
        monthView = findViewById(R.id.calendarPageMonth)
    }

    private fun setDateText(date: LocalDate) {
        // A date on the same day as the server time shows the "today" label; any other date shows
        // its weekday label.
        validityView.text = if (DateTimeHelper.isSameDayAsServerTime(date, serverTime)) labels["order.validityInfo.today"] else labels[date.dayOfWeekLabelKey()]
        dayView.text = date.dayOfMonth.toString()
        monthView.text = labels[date.monthLabelKey()]
    }

    /**
     * Only the validity line is recolored: neutral for archive entries, primary otherwise.
     */
    private fun setBackgroundColor(isArchive: Boolean) {
        if (isArchive) {
            validityView.setBackgroundColor(ContextCompat.getColor(context, R.color.neutral))
        } else {
            validityView.setBackgroundColor(ContextCompat.getColor(context, R.color.primary))
        }
    }

    private fun setContentDescription(date: LocalDate) {
        val formattedDate = date.format(DateTimePattern.dd_MM_yyyy.formatter)
        val isDateToday = DateTimeHelper.isSameDayAsServerTime(date, serverTime)
        contentDescription = if(isDateToday) {
            // For today the formatted date is passed into the label; otherwise it is appended
            // after ": ".
            labels["homescreen.infocards.validToday.altText", formattedDate]
        } else {
            labels["homescreen.infocards.validOn.altText"] + ": " + formattedDate
        }
    }

    fun showDate(date: LocalDate?, isArchive: Boolean = false) {
        // A null date leaves the page unchanged instead of clearing it.
        date?: return
        setDateText(date)
        setBackgroundColor(isArchive)
        setContentDescription(date)
    }

    fun showDateTime(dateTime: LocalDateTime?, isArchive: Boolean) {
        // Drops the time of day, and passes a null dateTime on as a null date, so showDate returns
        // early.
        showDate(dateTime?.toLocalDate(), isArchive)
    }

}
