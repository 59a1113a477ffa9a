package com.zalririx.sdk.internal

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.dropWhile
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach

/**
 * A shared flow that replays its latest value. onStart runs once, when the flow is made;
 * onHasAnySubscriber runs when the first collector arrives and onHasNoSubscribers when the last
 * one leaves, on coroutineScope.
 */
internal fun <T> subscriptionAwareSharedFlow(
    coroutineScope: CoroutineScope,
    onStart: () -> Unit,
    onHasAnySubscriber: () -> Unit,
    onHasNoSubscribers: () -> Unit,
): MutableSharedFlow<T> {
    val flow = MutableSharedFlow<T>(replay = 1)
    onStart()
    flow.subscriptionCount
        .map { it > 0 }
        .distinctUntilChanged()
        .dropWhile { !it }
        .onEach { if (it) onHasAnySubscriber() else onHasNoSubscribers() }
        .launchIn(coroutineScope)
    return flow
}
