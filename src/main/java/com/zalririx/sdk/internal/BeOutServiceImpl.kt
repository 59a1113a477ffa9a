/*
 * Routes journey events, push notifications and user aborts into a BeOutService2 state machine,
 * and passes its transitions on to registered listeners. On construction it registers itself with
 * the tracking processor and starts observePasses on the default dispatcher. Later,
 * launchTransitionJob starts beOutPolling on the io dispatcher. Public state is read from
 * stateMachine.state, and the listener set is guarded by its own lock.
 */
package com.zalririx.sdk.internal

import com.zalririx.sdk.api.domains.Instant
import com.zalririx.sdk.api.services.beout.BeOutNotificationPayload
import com.zalririx.sdk.api.services.beout.BeOutService
import com.zalririx.sdk.api.services.beout.BeOutServiceListener
import com.zalririx.sdk.api.services.beout.BeOutState
import com.zalririx.sdk.api.services.beout.BeOutTransition
import com.zalririx.sdk.internal.services.beout.BeOutServicePort
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal class BeOutServiceImpl(
    val servicePort: BeOutServicePort,
    val trackingServicePort: BeOutTrackingProcessor,
    val ticker: Ticker,
    private val sdkScope: CoroutineScope,
    private val dispatcherProvider: DispatcherProvider,
) : BeOutService, SdkListenerMarker {

    private val listeners: MutableSet<BeOutServiceListener> = mutableSetOf()
    /**
     * The state machine gets this object as its host; the listener set and this field are both set
     * before the init block below runs.
     */
    val stateMachine = BeOutService2(host = this)

    init {
        trackingServicePort.registerListener(this)
        sdkScope.launch(dispatcherProvider.default) { observePasses() }
    }

    /**
     * Starts at epoch millisecond zero until something assigns it.
     */
    var lastInstant: Instant = Instant.ofEpochMilli(0L)

    override fun getBeOutState(): BeOutState {
        // Only a PlannedEvent state is exposed as Planned, with its timestamp and a callback that
        // aborts the plan; every other state reads as NotPlanned.
        return when (val state = stateMachine.state) {
            is PlannedEvent -> BeOutState.Planned(
                at = state.timestamp
            ) {
                sendStopEvent()
            }

            else -> { BeOutState.NotPlanned }
        }
    }

    override fun handleNotification(payload: BeOutNotificationPayload) {
        // The tracking processor sees the raw payload before the state machine receives it wrapped
        // as NewStatus.
        trackingServicePort.onPushReceived(payload)
        stateMachine.handleEvent(NewStatus(payload))
    }

    override fun registerBeOutServiceListener(listener: BeOutServiceListener) {
        synchronized(listeners) {
            listeners.add(listener)
        }
    }

    override fun unregisterBeOutServiceListener(listener: BeOutServiceListener) {
        synchronized(listeners) {
            listeners.remove(listener)
        }
    }

    /**
     * Listeners run while the set's lock is held, so other threads block during callbacks. A
     * listener that registers or unregisters from handleTransition changes the set, but iteration
     * runs over a snapshot taken before the callbacks start.
     */
    internal fun propagateTransition(transition: BeOutTransition) {
        synchronized(listeners) {
            for (listener in listeners.toList()) {
                SdkLog.debug("BeOutService", "propagating transition: $transition")
                listener.handleTransition(transition)
            }
        }
    }

    /** Hands a journey state change to the state machine. */
    fun notify(event: BeOutEvent) = stateMachine.handleEvent(event)

    private fun sendStopEvent() {
        stateMachine.handleEvent(UserAbortEvent)
    }

    internal fun launchTransitionJob(beOutStatus: String) {
        sdkScope.launch(dispatcherProvider.io) { beOutPolling(this@BeOutServiceImpl, beOutStatus) }
    }
}
