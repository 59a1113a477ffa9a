/*
 * Combines a Selection with an optional EntryPoint into one payload.
 */
package at.talrerix.ts.data.models.web

import at.talrerix.ts.data.models.apiModels.EntryPoint

data class ShopTravelActionWebData(
    private val selection: Selection,
    private val entrypoint: EntryPoint?
)
