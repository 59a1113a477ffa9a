/*
 * Holds a one-time-password response with a device id, a token template and an expiry time.
 */
package com.zalririx.sdk.internal.adapters.https.model

import com.zalririx.sdk.api.domains.Instant
import com.zalririx.sdk.internal.InstantSerializer2
import kotlinx.serialization.Serializable

/**
 * expiresAt is decoded by InstantSerializer2 into the SDK's own Instant type.
 */
@Serializable
internal data class OTPResponse(
    val deviceId: String,
    val tokenTemplate: String,
    @Serializable(with = InstantSerializer2::class) val expiresAt: Instant
)
