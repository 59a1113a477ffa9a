/*
 * Serializable REST model implementing TravelAuthorisation, so decoded payloads are exposed
 * through that API interface.
 */
package com.zalririx.sdk.internal.services.tracking.domain

import com.zalririx.sdk.api.services.tracking.domain.AdditionalInfo
import com.zalririx.sdk.api.services.tracking.domain.TravelAuthorisation
import com.zalririx.sdk.api.services.tracking.domain.TravelToken
import kotlinx.serialization.Polymorphic
import kotlinx.serialization.Serializable

/**
 * Interface-typed fields decode polymorphically, so their concrete subclasses must be registered
 * in the Json serializers module; type stays outside the interface.
 */
@Serializable
data class TravelAuthorisationRest (
    @Polymorphic override val additionalInfo: AdditionalInfo,
    override val metadata: TravelAuthorisationMetadataRest,
    @Polymorphic override val travelToken: TravelToken,
    val type: String
) : TravelAuthorisation
