/*
 * Wire shape of a token endpoint's JSON response; SerialName maps snake_case keys, while scope
 * uses its own name.
 */
package com.zalririx.sdk.internal.adapters.https.model.sts

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class OpenIdConnectAccessTokenRest (
    @SerialName("access_token") val accessToken: String,
    @SerialName("expires_in") val expiresIn: Long, // that's in seconds
    @SerialName("refresh_token") val refreshToken: String,
    val scope: String,
    @SerialName("token_type") val type: String
)
