/*
 * Suspends until the owner's ticker channel yields one value; take(1) then ends the collection, so
 * onLocationOutdated runs at most once per invocation.
 */
package com.zalririx.sdk.internal

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.take

internal class FlowCollectLambda2(
  private val owner: LocationOutdatedManager,
)  : suspend (CoroutineScope) -> Unit {
  /** The ticker's first tick marks the location as outdated. */
  override  suspend fun invoke(scope: CoroutineScope) {
    owner.ticker.tickChannel.take(1).onEach { owner.onLocationOutdated() }.collect()
  }
}
