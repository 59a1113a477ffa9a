/*
 * Carries a travel token with a string payload that kotlinx.serialization maps to and from JSON.
 */
package com.zalririx.sdk.internal.services.tracking.domain

import com.zalririx.sdk.api.services.tracking.domain.TravelToken
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonClassDiscriminator

/**
 * Under polymorphic serialization, stringCode is the discriminator value that selects this class.
 */
@Serializable
@JsonClassDiscriminator("tokenType")
@SerialName("stringCode")
internal data class StringCodeRest(
    override val data: String,
) : TravelToken.StringCode
