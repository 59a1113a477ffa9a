package app.core

import at.talrerix.ts.data.utils.sharedPreferences.AppPreferences
import java.time.LocalDateTime

/**
 * The server's time as the device estimates it: the device clock corrected by the delta the
 * preferences hold, unless a custom server time is set in the developer settings, which then
 * stands still at that time.
 */
class ServerClock(private val sharedPref: AppPreferences) : ClockSource {
    override val timeMillis: Long
        get() = sharedPref.lastAppStart.takeIf { it != 0L }
            ?: (System.currentTimeMillis() + sharedPref.getServerTimeDelta())

    override val dateTime: LocalDateTime
        get() = timeMillis.toLocalDateTime()
}
