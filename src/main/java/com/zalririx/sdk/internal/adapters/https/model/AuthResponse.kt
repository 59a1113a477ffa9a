/*
 * Holds the body of an authentication reply: the user token and the instant it expires, each read
 * through its own named custom serializer instead of a default one.
 */
package com.zalririx.sdk.internal.adapters.https.model

import com.zalririx.sdk.api.domains.Instant
import com.zalririx.sdk.api.domains.user.UserAuthorizationToken
import com.zalririx.sdk.internal.InstantSerializer2
import com.zalririx.sdk.internal.UserAuthorizationTokenSerializer

@kotlinx.serialization.Serializable
internal data class AuthResponse(
    @kotlinx.serialization.Serializable(with = UserAuthorizationTokenSerializer::class)
    val token: UserAuthorizationToken,
    @kotlinx.serialization.Serializable(with = InstantSerializer2::class)
    val expiresAt: Instant
)
