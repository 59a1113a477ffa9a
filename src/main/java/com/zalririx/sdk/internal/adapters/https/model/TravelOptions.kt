/*
 * Serializable model holding only a single ClassLevel field named classLevel.
 */
package com.zalririx.sdk.internal.adapters.https.model

import com.zalririx.sdk.api.domains.user.ClassLevel
import kotlinx.serialization.Serializable

@Serializable
data class TravelOptions(
    val classLevel: ClassLevel
)
