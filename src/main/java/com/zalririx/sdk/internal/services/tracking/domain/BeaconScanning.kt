/*
 * Serializable list of beacon UUIDs; each UUID needs a contextual serializer registered in the
 * Json module.
 */
package com.zalririx.sdk.internal.services.tracking.domain

import java.util.UUID

import kotlinx.serialization.Contextual
import kotlinx.serialization.Serializable

@Serializable
data class BeaconScanning(
    val uuids: List<
            @Contextual UUID
            >,
)
