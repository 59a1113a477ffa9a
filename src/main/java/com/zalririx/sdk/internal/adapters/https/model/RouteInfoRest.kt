/*
 * Serializable REST model that implements the RouteInfo domain interface directly, so decoded
 * route data can be passed on as RouteInfo without a separate mapping step.
 */
package com.zalririx.sdk.internal.adapters.https.model

import com.zalririx.sdk.api.domains.journey.v3.RouteInfo
import kotlinx.serialization.Serializable

@Serializable
internal data class RouteInfoRest(
    override val agencyId: String,
    override val agencyName: String?,
    override val extendedGtfsType: String?,
    override val gtfsType: String,
    override val name: String,
    override val shortName: String?,
) : RouteInfo
