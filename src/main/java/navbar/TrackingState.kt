package navbar

import at.talrerix.ts.R

/**
 * How the check-in tab shows itself: tracking or not, selected or not; each with its title colour
 * and the label key of its content description.
 */
enum class TrackingState(val colorRes: Int, val contentDescriptionKey: String) {
    TRACKING_SELECTED(R.color.sj_tracking, "sj.stopsNearby.tracker.state.tracking"),
    TRACKING_UNSELECTED(R.color.sj_tracking, "sj.stopsNearby.tracker.state.tracking"),
    NONTRACKING_SELECTED(R.color.primary, "bottombar.sj.title"),
    NONTRACKING_UNSELECTED(R.color.navbar_avatar_unselected, "bottombar.sj.title"),
}
