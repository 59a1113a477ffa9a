/*
 * Supplies a LifeCycleEventNotifier built from the server clock and the state-change listener,
 * returning it at once while a coroutine in the provided scope registers it through
 * LifecycleObserverRegistrar five seconds later on the main dispatcher. Each get call builds a new
 * notifier and starts its own registration job.
 */
package com.zalririx.sdk.internal

import dagger.internal.Preconditions
import dagger.internal.Provider
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

internal class StateTrackerProvider(
    private val module: SdkModule,
    private val serverClockProvider: Provider<ServerClock>,
    private val coroutineScopeProvider: Provider<CoroutineScope>,
    private val stateChangeListenerProvider: Provider<(StateChangeEvent) -> Unit>,
) : Provider<LifeCycleMonitor> {

    override fun get(): LifeCycleMonitor {
        val idServerClock = serverClockProvider.get()
        val idCoroutineScope = coroutineScopeProvider.get()
        val idStateChangeListener = stateChangeListenerProvider.get()

        val lifeCycleEventNotifier = LifeCycleEventNotifier(idServerClock, idStateChangeListener)

        // Launching keeps get from blocking; if the scope is cancelled during the delay,
        // registration never runs.
        idCoroutineScope.launch(kotlinx.coroutines.Dispatchers.IO) {
            // Registers the lifecycle observer on the main thread after a delay.
            delay(5_000L)
            withContext(Dispatchers.Main) {
                LifecycleObserverRegistrar(lifeCycleEventNotifier).register()
            }
        }

        return Preconditions.checkNotNullFromProvides(lifeCycleEventNotifier)
    }
}
