/*
 * Holds only the start and end stations of a journey; both may be null.
 */
package at.talrerix.ts.data.models.apiModels.infocard

import at.talrerix.ts.data.models.hafas.StationInfo

data class Route(
    val from: StationInfo?,
    val to: StationInfo?
)
