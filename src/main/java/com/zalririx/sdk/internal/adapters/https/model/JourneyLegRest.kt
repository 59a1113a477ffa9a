/*
 * Sealed base for the leg payload classes; each subclass supplies its own fixed type string.
 */
package com.zalririx.sdk.internal.adapters.https.model

internal sealed class JourneyLegRest {
    abstract val type: String
}
