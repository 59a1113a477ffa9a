package at.talrerix.ts.features.developerSettings

import U1.ActionNavigationRequest
import navigation.NavigationRequest
import at.talrerix.ts.R

/**
 * Each call returns a new request that wraps a fixed navigation action id.
 */
class SampleStations {
    companion object {
        fun firstStation(): NavigationRequest {
            return ActionNavigationRequest(
                stationId = R.id.action_first_station
            )
        }

        fun secondStation(): NavigationRequest {
            return ActionNavigationRequest(
                stationId = R.id.action_second_station
            )
        }
    }
}
