package com.zalririx.sdk.internal

import dagger.internal.Preconditions
import dagger.internal.Provider

/** Provides the coroutine dispatchers the SDK runs its work on. */
class ServiceProvider(private val module: SessionModule) : Provider<DispatcherProvider> {
    override fun get(): DispatcherProvider = Preconditions.checkNotNullFromProvides(module.provideDispatcherProvider())
}
