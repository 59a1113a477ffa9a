package app.tickets

import labels.Labels
import java.time.Duration

/** A time span as the travel assistant shows it, e.g. "1 h 5 min"; past spans count as zero. */
object DurationFormatter {
    fun format(duration: Duration, labels: Labels): String {
        val minutes = duration.toMinutes().coerceAtLeast(0)
        val minuteText = "${minutes % 60} ${labels["general.format.shortTime.minute"]}"
        return if (minutes < 60) minuteText else "${minutes / 60} h $minuteText"
    }
}
