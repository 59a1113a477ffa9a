/*
 * Maps a compatibility status to a tracking warning: only OLD yields OldClient, and every other
 * value returns null.
 */
package com.zalririx.sdk.internal.adapters.json

import com.zalririx.sdk.api.services.tracking.JourneyTracking

fun CompatibilityRest.toWarning(): JourneyTracking.Warning? {
    return when (this) {
        CompatibilityRest.LATEST -> null
        CompatibilityRest.OLD -> JourneyTracking.Warning.OldClient
        CompatibilityRest.UNSUPPORTED -> null
        CompatibilityRest.UNKNOWN -> null
        CompatibilityRest.ERROR -> null
    }
}
