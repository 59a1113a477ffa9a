package com.zalririx.sdk.internal

suspend fun getIdContinuation(owner: CheckInHttpAdapter): Any {
    val token = owner.trackingTokenStorage.getTrackingToken()

    // Fetches the active tracker with the token currently held in storage.
    return owner.api.getActiveTracker(token)
}
