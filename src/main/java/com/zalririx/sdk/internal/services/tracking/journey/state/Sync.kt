/*
 * Fieldless journey state; a data object, so one shared instance.
 */
package com.zalririx.sdk.internal.services.tracking.journey.state

internal data object Sync : JourneyStateWithTracker()
