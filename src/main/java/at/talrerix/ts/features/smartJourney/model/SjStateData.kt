/*
 * Holds one immutable snapshot of tracker state, not-ready error, optional warning and nearby
 * stations. Every field has a default, so SjStateData() is a neutral start with no error.
 */
package at.talrerix.ts.features.smartJourney.model

import at.talrerix.ts.features.smartJourney.SjStateWatcher
import com.zalririx.sdk.api.domains.Station

data class SjStateData(
    val currentState: SjStateWatcher.TrackerState = SjStateWatcher.TrackerState.NONE,
    val notReadyErrorState: NotReadyErrorState = NotReadyErrorState.NO_ERROR,
    val sjWarning: SjWarning? = null,
    val nearbyStations: List<Station> = emptyList(),
)
