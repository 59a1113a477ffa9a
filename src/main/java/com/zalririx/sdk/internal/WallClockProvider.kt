package com.zalririx.sdk.internal

import dagger.internal.Preconditions
import dagger.internal.Provider

/** Provides the device's wall clock the station lookup times its results with. */
class WallClockProvider(private val module: SdkServiceFactory) : Provider<WallClock> {
    override fun get(): WallClock = Preconditions.checkNotNullFromProvides(WallClock())
}
