/*
 * SDK state marker holding the active tracking service instance.
 */
package com.zalririx.sdk.internal

import com.zalririx.sdk.internal.services.tracking.TrackingServiceImpl

internal data class Running(val trackingService: TrackingServiceImpl) : SdkStateMarker
