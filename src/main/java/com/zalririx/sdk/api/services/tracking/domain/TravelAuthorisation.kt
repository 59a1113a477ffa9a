package com.zalririx.sdk.api.services.tracking.domain

/** The right to travel that a check-in yields. */
interface TravelAuthorisation {
    val additionalInfo: AdditionalInfo
    val metadata: TravelAuthorisationMetadata
    val travelToken: TravelToken
}
