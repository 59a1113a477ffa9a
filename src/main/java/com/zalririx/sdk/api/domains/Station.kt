package com.zalririx.sdk.api.domains

import com.zalririx.sdk.api.services.tracking.domain.CommunityId

/**
 * A station the user can check in at, with the communities that serve it.
 */
interface Station {
    fun id(): String

    fun name(): String

    fun location(): GeoJsonPoint

    fun communities(): List<CommunityId>
}
