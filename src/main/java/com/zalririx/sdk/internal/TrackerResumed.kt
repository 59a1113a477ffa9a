/*
 * Tracker event carrying the handle of a tracker that was resumed.
 */
package com.zalririx.sdk.internal

internal data class TrackerResumed(val tracker: TrackerHandle) : TrackerEvent
