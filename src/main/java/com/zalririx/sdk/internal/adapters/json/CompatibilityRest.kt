/*
 * Client-compatibility status, decoded by a custom enum serializer, and its mapping to a tracking
 * not-ready reason.
 */
package com.zalririx.sdk.internal.adapters.json

import com.zalririx.sdk.api.services.tracking.JourneyTracking
import com.zalririx.sdk.internal.CompatibilityRestEnumSerializer
import kotlinx.serialization.Serializable

@Serializable(with = CompatibilityRestEnumSerializer::class)
enum class CompatibilityRest {
    LATEST,
    OLD,
    UNSUPPORTED,

    @Suppress("UNUSED")
    UNKNOWN,

    @Suppress("UNUSED")
    ERROR, ;

    /**
     * Only UNSUPPORTED gives a reason (EXPIRED_CLIENT); LATEST, OLD, UNKNOWN and ERROR all return
     * null.
     */
    fun toNotReadyReason(): JourneyTracking.NotReadyReason? {
        return when (this) {
            LATEST -> null
            OLD -> null
            UNSUPPORTED -> JourneyTracking.NotReadyReason.EXPIRED_CLIENT
            UNKNOWN -> null
            ERROR -> null
        }
    }
}
