/*
 * Tracks whether the tracking service is idle, starting, running or failed to start. Actions that
 * arrive while starting are queued and replayed once the service connects. Actions that arrive
 * after a failed start are kept until a PollEvent retries the start. send is @Synchronized, so
 * transitions do not interleave, and state/event pairs with no transition are only logged.
 */
package com.zalririx.sdk.internal

import android.app.NotificationManager
import android.content.Context
import com.zalririx.sdk.api.services.tracking.notification.ServiceNotificationFactory

class TrackingStateMachine(
    private val trackersManager: TrackersManager,
    initialState: SdkStateMarker,
) {

    var state: SdkStateMarker = initialState

    @Synchronized
    fun send(event: Decodable) {
        when (val state = state) {
            is IdleState -> when (event) {
                is ExecuteAction -> {
                    // The state becomes Starting before the start is requested. If the start
                    // fails, the action is kept in FailedActionsError and a lifecycle listener is
                    // registered, which is unregistered only after a PollEvent retry succeeds.
                    this.state = StartingState(listOf(event.action))

                    if (!trackersManager.startTrackingService()) {
                        this.state = FailedActionsError(listOf(event.action))
                        trackersManager.registerLifeCycleListener()
                    }
                }
                is StopEvent,
                is ServiceConnectedEvent,
                PollEvent,
                -> reportUnexpectedCombination(event)
            }

            is RunningState -> when (event) {
                is ExecuteAction ->
                    state.trackingService.doBackgroundTask(event.action)

                is StopEvent -> {
                    this.state = IdleState
                    trackersManager.stopTrackingService()
                }

                is ServiceConnectedEvent,
                PollEvent,
                -> reportUnexpectedCombination(event)
            }

            is StartingState -> when (event) {
                is ExecuteAction -> this.state = StartingState(state.actions + event.action)

                is StopEvent -> {
                    this.state = IdleState
                    trackersManager.stopTrackingService()
                }

                is ServiceConnectedEvent -> {
                    // The notification comes from trackerNotification, or from the application
                    // context if it implements ServiceNotificationFactory; when neither gives one,
                    // nothing is posted.
                    this.state = RunningState(event.trackingService)

                    val notification = trackersManager.trackerNotification
                        ?: trackersManager.context.applicationContext.let { it as? ServiceNotificationFactory }
                            ?.createServiceNotification()

                    if (null != notification) {
                        val notificationManager =
                            trackersManager.context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
                        // Posting with a fixed id replaces any earlier notification that has the
                        // same id.
                        notificationManager.notify(10101, notification)
                    }

                    // Queued actions, read from the Starting state captured before the transition,
                    // run on the new service in arrival order.
                    state.actions.forEach { event.trackingService.doBackgroundTask(it) }
                }
                PollEvent -> reportUnexpectedCombination(event)
            }

            is FailedActionsError -> when (event) {
                is ExecuteAction -> {
                    // Actions keep accumulating. For example, [a] plus b becomes [a, b], and all
                    // of them are retried on the next PollEvent.
                    this.state = FailedActionsError(state.failedActions + event.action)
                }

                is ServiceConnectedEvent -> reportUnexpectedCombination(event)
                StopEvent -> {
                    this.state = IdleState
                    trackersManager.stopTrackingService()
                }

                // If the retry fails again, the same list is restored and the lifecycle listener
                // stays registered. For example, [a, b] stays [a, b].
                PollEvent -> {
                    // retry starting the tracker.
                    this.state = StartingState(state.failedActions)
                    if (trackersManager.startTrackingService()) {
                        trackersManager.unregisterLifeCycleListener()
                    } else {
                        // keep current state
                        this.state = FailedActionsError(state.failedActions)
                    }
                }
            }
        }
    }

    private fun reportUnexpectedCombination(event: Decodable) {
        // Reads state when called, so the log shows the state the event arrived in.
        SdkLog.warn("zh", "Unexpected combination ${state::class.java.simpleName}, ${event::class.java.simpleName}")
    }
}
