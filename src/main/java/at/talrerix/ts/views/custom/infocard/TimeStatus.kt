package at.talrerix.ts.views.custom.infocard

import androidx.annotation.ColorRes
import at.talrerix.ts.R

/**
 * The possible modes in which a [InfoCardTimeView] instance can display stuff.
 * Takes a [ColorRes] parameter to theme displayed time instants
 *
 * @param[colorRes] The [ColorRes] used to theme displayed time instants
 */
enum class TimeStatus(@ColorRes val colorRes: Int) {

    /**
     * Displays a grey version of the planned time instants.
     */
    PAST(R.color.tsGrey),

    /**
     * The default mode of a [InfoCardTimeView].
     * Displays a black version of the planned time instants.
     */
    NORMAL(R.color.tsBlack),

    /**
     * Displays the planned time instants in the realtime color.
     */
    REALTIME(R.color.tsRealtime),

    /**
     * Displays a red version of the actual time instants next to the struck-through planned ones.
     */
    DELAYED(R.color.tsRed)
}
