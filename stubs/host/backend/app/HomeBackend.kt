package backend.app

import backend.StubBackend

/**
 * The home tab's endpoints: the user's recent searches (the travel actions the storage state
 * holds, newest last) and the marketing offers, answered from AppBackendState.
 */
fun StubBackend.installHomeRoutes(state: AppBackendState) {
    route("GET", "/api/offer/v1/travel-actions/recent") {
        val actions = synchronized(state.storage.travelActions) { state.storage.travelActions.values.toList() }
        json(mapOf("travelActions" to actions.map { it.asRecentSearch() }))
    }
    route("POST", "/api/offer/v2/travelActions") {
        json(mapOf("travelActions" to state.marketingOffers.toList()))
    }
}

private fun TravelAction.asRecentSearch(): Map<String, Any?> = mapOf(
    "id" to id,
    "type" to "TIMETABLE",
    "title" to listOf(mapOf("en" to "$fromName - $toName", "de" to "$fromName - $toName")),
    "from" to mapOf("name" to fromName),
    "to" to mapOf("name" to toName),
    "customerVias" to emptyList<Any>(),
)
