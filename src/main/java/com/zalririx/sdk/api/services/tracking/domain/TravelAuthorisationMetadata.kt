/*
 * Holds the descriptive data of a travel authorisation: the check-in station, the community, the
 * texts, the language and the validity window.
 */
package com.zalririx.sdk.api.services.tracking.domain

import com.zalririx.sdk.api.domains.Instant

interface TravelAuthorisationMetadata {
    val checkinStationId: String
    val checkinStationName: String
    val communityId: String
    val description: String
    val language: String
    /**
     * The only nullable field here.
     */
    val travelAuthorisationExternalId: String?
    val validFrom: Instant
    val validUntil: Instant
    val validityDescription: String
    val validityDetails: String
}
