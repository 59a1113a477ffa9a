/*
 * Serializable implementation of TravelToken.Image that holds the token's data as a string along
 * with its MIME type.
 */
package com.zalririx.sdk.internal.services.tracking.domain

import com.zalririx.sdk.api.services.tracking.domain.TravelToken

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonClassDiscriminator

/**
 * In polymorphic JSON this class is identified by the serial name "image".
 */
@Serializable
@SerialName("image")
@JsonClassDiscriminator("tokenType")
internal data class ImageRest(
    override val data: String,
    override val mimeType: String
) : TravelToken.Image
