package com.zalririx.sdk.internal

import com.zalririx.sdk.internal.services.tracking.TrackingServiceImpl

/** The tracking service is bound; actions go straight to it. */
internal data class RunningState(val trackingService: TrackingServiceImpl) : SdkStateMarker
