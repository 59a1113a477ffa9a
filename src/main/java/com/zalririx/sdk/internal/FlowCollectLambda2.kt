package com.zalririx.sdk.internal

import kotlinx.coroutines.CoroutineScope

internal class FlowCollectLambda2(
  private val owner: LocationOutdatedManager,
)  : suspend (CoroutineScope) -> Unit {
  override  suspend fun invoke(scope: CoroutineScope) {
    // The cast throws ClassCastException if the owner's ticker is not a WorkManagerTicker.
    U9.i_2.h(
      U9.i_2.I(
        U9.i_2.Q(U9.i_2.a((owner.ticker as WorkManagerTicker).localeNotifier), 1),
        LocationOutdatedContinuation(owner, null)
      )
    )
  }
}
