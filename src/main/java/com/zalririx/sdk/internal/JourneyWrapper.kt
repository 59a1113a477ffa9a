/*
 * Holds a JourneyV3 inside a StateBase subtype.
 */
package com.zalririx.sdk.internal

import com.zalririx.sdk.api.domains.journey.v3.JourneyV3

internal class JourneyWrapper(val journey: JourneyV3): StateBase()
