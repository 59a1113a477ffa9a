/*
 * register adds the notifier's lifecycle observer to the process-wide Android lifecycle.
 */
package com.zalririx.sdk.internal

import androidx.lifecycle.ProcessLifecycleOwner

internal class LifecycleObserverRegistrar(private val owner: LifeCycleEventNotifier) {
    internal fun register() {
        ProcessLifecycleOwner.get().lifecycle.addObserver(owner.lifecycleObserver)
    }
}
