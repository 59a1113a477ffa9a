/*
 * Defines an app lifecycle tracking event whose serial name is "lifeCycle". Its one extra field is
 * written under the key "state", with each enum constant encoded as its lowercase serial name.
 */
package com.zalririx.sdk.internal.domains.events

import com.zalririx.sdk.internal.ServerClockSample
import com.zalririx.sdk.internal.domains.TrackingEventSource
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("lifeCycle")
internal class LifeCycleEvent : TrackingEvent {

    @SerialName("state")
    val lifeCycleState: LifeCycleState

    /**
     * The source is fixed to APP, so callers give only the state and timestamp.
     */
    constructor(
        lifeCycleState: LifeCycleState,
        timestamp: ServerClockSample
    ) : super(TrackingEventSource.APP, timestamp) {
        this.lifeCycleState = lifeCycleState
    }

    @Serializable
    enum class LifeCycleState {
        @SerialName("activated")
        ACTIVATED,

        @SerialName("passivated")
        PASSIVATED,

        @SerialName("started")
        STARTED,

        @SerialName("crashed")
        CRASHED
    }

    /**
     * Shows only the lifecycle state and leaves out the inherited source and timestamp.
     */
    override fun toString(): String {
        return "LifeCycleEvent(lifeCycleState=$lifeCycleState)"
    }
}
