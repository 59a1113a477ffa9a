/*
 * Models one trip between two stations as sections with a millisecond duration and optional
 * notices from the JSON key "infos", and formats that duration as text.
 */
package at.talrerix.ts.data.models.hafas

import at.talrerix.ts.data.models.himinfo.HimInfo

import java.util.Locale
import java.util.concurrent.TimeUnit

import com.google.gson.annotations.SerializedName

data class Connection(
    val id: String,
    val from: StationInfo,
    val to: StationInfo,
    val sections: List<Section>,
    val duration: Long,
    @field:SerializedName("infos") val himInfoList: List<HimInfo>? = null,
) {
    // Formats the duration (milliseconds) as e.g. "1d 2h 05min"
    fun getDurationText(): String {
        val days = TimeUnit.MILLISECONDS.toDays(duration)
        // Whole days are subtracted so hours stay below 24.
        val hours = TimeUnit.MILLISECONDS.toHours(duration) - (days * 24)
        val minutes = TimeUnit.MILLISECONDS.toMinutes(duration) % 60

        val sb = StringBuilder()
        // Zero days or hours are left out, but minutes always print: 3,600,000 ms gives "1h
        // 00min".
        if (days != 0L) sb.append("${days}d ")
        if (hours != 0L) sb.append("${hours}h ")
        sb.append("${String.format(Locale.ENGLISH, "%02d", minutes)}min")
        return sb.toString()
    }
}
