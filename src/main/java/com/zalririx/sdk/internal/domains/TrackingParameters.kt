/*
 * Serializable tracking settings holding only whether an extent is present.
 */
package com.zalririx.sdk.internal.domains

import kotlinx.serialization.Serializable

@Serializable
internal data class TrackingParameters(
    val hasExtent: Boolean
)
