/*
 * Shows a stop's time as a planned time and, when delayed, a second actual time, each coloured by
 * a TimeStatus. setStationInfo works out plannedTime, actualTime and status from a StationInfo and
 * the injected clock, then calls updateViews to draw them. formatTime turns an "hh:mm" string into
 * styled text. The three fields keep their values between calls, and actualTime is only shown in
 * DELAYED mode, which always sets it first.
 */
package at.talrerix.ts.views.custom.infocard

import android.content.Context
import android.graphics.Paint
import android.graphics.Typeface
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.util.AttributeSet
import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import app.core.ClockSource
import app.datetime.DateTimeHelper
import at.talrerix.ts.R
import javax.inject.Inject
import station.StationInfo

class InfoCardTimeView @JvmOverloads constructor(
        context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : HiltInfoCardTimeView(context, attrs, defStyleAttr) {

    @Inject
    lateinit var serverTime: ClockSource

    private val actualTimeView: TextView
    private val plannedTimeView: TextView

    private var plannedTime = ""
    private var actualTime = ""
    private var status = TimeStatus.NORMAL

    init {
        inflate(context, R.layout.view_infocard_time_component, this)
        actualTimeView = findViewById(R.id.actualTime)
        plannedTimeView = findViewById(R.id.plannedTime)
    }

    /**
     * Gives an empty result for strings shorter than five characters, such as the empty
     * plannedTime set when no time exists. For "08:45", "08" becomes bold and coloured, and ":45"
     * is coloured but not bold. The colon is appended here rather than copied from the input.
     */
    private fun formatTime(color: Int, time: String): SpannableStringBuilder {
        val text = SpannableStringBuilder()
        val hour = hourPart(time) ?: return text
        val minute = minutePart(time) ?: return text
        text.run {
            val hourSpan = ForegroundColorSpan(color)
            val hourStartIndex = length
            val hourBold = StyleSpan(Typeface.BOLD)
            val boldStart = length
            append(hour)
            setSpan(hourBold, boldStart, length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
            setSpan(hourSpan, hourStartIndex, length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)

            val spanMinute = ForegroundColorSpan(color)
            val minuteStart = length
            append(":$minute")
            setSpan(spanMinute, minuteStart, length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
        }
        return text
    }

    /**
     *
     * @param [time] The time to split in "hh:mm" format
     * @return The first two characters of the string representation of [time], or null if([time].length < 5)
     */
    private fun hourPart(time: String): CharSequence? {
        if (time.length < 5) {
            return null
        }
        return time.subSequence(0, 2)
    }

    /**
     *
     * @param [time] The time to split in "hh:mm" format
     * @return The last two characters of the string representation of [time], or null if([time].length < 5)
     */
    private fun minutePart(time: String): CharSequence? {
        if (time.length < 5) {
            return null
        }
        return time.subSequence(3, 5)
    }

    /**
     * In DELAYED mode the actual time is shown in the delay colour, and the planned time is struck
     * through in the past colour.
     */
    private fun updateViews() {
        if (status == TimeStatus.DELAYED) {
            val live = formatTime(ContextCompat.getColor(context, TimeStatus.DELAYED.colorRes), actualTime)
            actualTimeView.visibility = View.VISIBLE
            val planned = formatTime(ContextCompat.getColor(context, TimeStatus.PAST.colorRes), plannedTime)
            plannedTimeView.apply {
                paintFlags = paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
                text = planned
            }
            actualTimeView.text = live
        } else {
            actualTimeView.visibility = View.GONE
            plannedTimeView.apply {
                // Resetting the flags to anti-aliasing alone removes the strike-through left by an
                // earlier DELAYED call.
                paintFlags = Paint.ANTI_ALIAS_FLAG
                val time = formatTime(ContextCompat.getColor(context, status.colorRes), plannedTime)
                text = time
            }
        }
    }

    fun setStationInfo(stationInfoType: StationInfo) {
        val startTime = stationInfoType.time
        // Starts from time, but both DELAYED branches replace it with the plannedTime field, which
        // becomes empty when that field is null.
        plannedTime = startTime?.let { DateTimeHelper.formatTime(it) }.orEmpty()
        val actualStart = stationInfoType.actualTime
        // With the clock at 10:10, a time of 10:00 and no actual time, the status becomes PAST and
        // "10:00" is drawn grey.
        if (startTime != null && serverTime.dateTime.isAfter(startTime)) {
            if (actualStart != null) {
                actualTime = DateTimeHelper.formatTime(actualStart)
                plannedTime = stationInfoType.plannedTime?.let { DateTimeHelper.formatTime(it) }.orEmpty()
                status = TimeStatus.DELAYED
            } else {
                status = TimeStatus.PAST
            }
        } else {
            // Before the stop time has passed, any actual time still selects DELAYED. Otherwise
            // the isRealtime flag chooses between REALTIME and NORMAL.
            actualStart?.let { actualTime = DateTimeHelper.formatTime(it) }
            if (actualStart != null) {
                plannedTime = stationInfoType.plannedTime?.let { DateTimeHelper.formatTime(it) }.orEmpty()
                status = TimeStatus.DELAYED
            } else {
                status = if (stationInfoType.isRealtime) {
                    TimeStatus.REALTIME
                } else {
                    TimeStatus.NORMAL
                }
            }
        }
        updateViews()
    }
}
