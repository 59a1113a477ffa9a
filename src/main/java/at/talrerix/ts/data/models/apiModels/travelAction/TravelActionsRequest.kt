/*
 * Request body for fetching travel actions: two skip flags, an optional list of type strings and
 * an optional location.
 */
package at.talrerix.ts.data.models.apiModels.travelAction

import at.talrerix.ts.data.models.infocards.TsLocation

data class TravelActionsRequest(
    val ignoreHistory: Boolean,
    val ignoreMarketingPush: Boolean,
    val travelActionTypes: List<String>?,
    val location: TsLocation?
    )
