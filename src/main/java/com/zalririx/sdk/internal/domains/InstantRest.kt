/*
 * Wraps an epoch-millisecond Long as an Instant, serialized through InstantSerializer instead of a
 * generated object serializer.
 */
package com.zalririx.sdk.internal.domains

import kotlinx.serialization.Serializable
import com.zalririx.sdk.api.domains.Instant
import com.zalririx.sdk.internal.InstantSerializer

@Serializable(InstantSerializer::class)
internal data class InstantRest(val value: Long) : Instant {

    override fun toEpochMilli(): Long = value
}
