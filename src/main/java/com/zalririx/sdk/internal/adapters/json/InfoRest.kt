/*
 * Decoded info payload: compatibility status, a time decoded by InstantSerializer2, and download
 * and meta-page URLs; time is the only non-nullable field.
 */
package com.zalririx.sdk.internal.adapters.json

import com.zalririx.sdk.api.domains.Instant
import com.zalririx.sdk.internal.InstantSerializer2
import kotlinx.serialization.Serializable

@Serializable
internal data class InfoRest(
    val clientCompatibility: CompatibilityRest?,
    @Serializable(with = InstantSerializer2::class)
    val time: Instant,
    val downloadPageUrl: String?,
    val gtcMetaUrl: String?,
    val ppMetaUrl: String?,
    val wrwMetaUrl: String?
)
