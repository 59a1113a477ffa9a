/*
 * Turns a lifecycle event into a flow of at most one Boolean: true for activated and false for
 * passivated. Started or crashed gives an empty flow, so collectors receive nothing.
 */
package com.zalririx.sdk.internal

import com.zalririx.sdk.internal.domains.events.LifeCycleEvent
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.emptyFlow
import kotlinx.coroutines.flow.flowOf

class LifeCycleStateMapper
internal constructor(private val event: LifeCycleEvent) {

    fun map(): Flow<Boolean> {
        return when (event.lifeCycleState) {
            LifeCycleEvent.LifeCycleState.ACTIVATED -> {
                flowOf(true)
            }
            LifeCycleEvent.LifeCycleState.PASSIVATED -> {
                flowOf(false)
            }
            LifeCycleEvent.LifeCycleState.STARTED, LifeCycleEvent.LifeCycleState.CRASHED -> {
                emptyFlow()
            }
        }
    }
}
