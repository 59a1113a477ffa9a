/*
 * Provides navigation directions for two station actions; each carries only an action id and no
 * arguments.
 */
package at.talrerix.ts.features.developerSettings

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import at.talrerix.ts.R

class SampleStations {
    companion object {
        fun openPrimaryScreen(): NavDirections {
            return ActionOnlyNavDirections(R.id.action_first_station)
        }

        fun openSecondaryScreen(): NavDirections {
            return ActionOnlyNavDirections(R.id.action_second_station)
        }
    }
}
