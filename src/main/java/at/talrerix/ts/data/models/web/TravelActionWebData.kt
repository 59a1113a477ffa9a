/*
 * Travel action payload: id, endpoints, vias, entrypoint details and a direction flag.
 */
package at.talrerix.ts.data.models.web

import at.talrerix.ts.data.models.apiModels.EntryPoint
import at.talrerix.ts.data.models.infocards.CustomerVia

/**
 * To use reverse's false default, pass entrypoint by name, since it has no default.
 */
data class TravelActionWebData(
    private val travelActionId: String?,
    private val from: StationWebData?,
    private val to: StationWebData?,
    private val customerVias: List<CustomerVia>?,
    private val entrypointId: String?,
    private val reverse: Boolean = false,
    private val entrypoint: EntryPoint?
)
