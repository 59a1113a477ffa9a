/*
 * Response wrapper whose travelActions list may be null when the payload omits it.
 */
package at.talrerix.ts.data.models.apiModels.travelAction

data class TravelActionsResponse(
    val travelActions: List<TravelActionApiModel>?
)
