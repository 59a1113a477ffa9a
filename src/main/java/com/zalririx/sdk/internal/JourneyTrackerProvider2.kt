/*
 * Each call to get builds a new BeOutTrackingProcessor from the TrackersManager,
 * JourneyTrackingImpl and ServerClock its providers supply, and returns it as a Notifiable.
 * checkNotNullFromProvides throws if the result is null.
 */
package com.zalririx.sdk.internal

import dagger.internal.Preconditions
import dagger.internal.Provider

internal final class JourneyTrackerProvider2(private val module: SdkServiceFactory, private val trackersManager: Provider<TrackersManager>, private val journeyTracking: Provider<JourneyTrackingImpl>, private val serverClock: Provider<ServerClock>) : Provider<Notifiable> {
    override fun get(): Notifiable {
        val dataOwner = this.trackersManager.get() as TrackersManager
        val journeyTrackingImpl = this.journeyTracking.get() as JourneyTrackingImpl
        val serverClock = this.serverClock.get() as ServerClock
        return (Preconditions.checkNotNullFromProvides(BeOutTrackingProcessor(dataOwner, journeyTrackingImpl, serverClock)) as Notifiable)
    }
}
