/*
 * Watches activity-recognition events and fires a checkout warning when most recent motion reads
 * as on foot or on bicycle. start() stores the cooldown and listener and registers with the
 * activity monitor, after which every event arrives in onActivityEvent. That method keeps a queue
 * of events inside the sampling window and runs its checks in order: cooldown since the last
 * warning, at least four events, oldest event over a minute old, then the foot-or-bicycle share.
 * The listener is called on the main dispatcher through sdkScope, and stop() unregisters and
 * clears the queue.
 */
package com.zalririx.sdk.internal

import com.zalririx.sdk.api.domains.Duration
import com.zalririx.sdk.api.domains.Instant
import com.zalririx.sdk.api.services.CheckoutWarningListener
import com.zalririx.sdk.internal.domains.events.ActivityEvent
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import java.util.LinkedList
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicBoolean

@Suppress("TooManyFunctions")
internal class CheckoutWarningMonitorImpl(
    private val serverClock: ServerClock,
    private val activityMonitor: DomainCallback,
    private val sdkScope: CoroutineScope,
    private val dispatcherProvider: DispatcherProvider
) : ActivityListener, CheckoutWarningMonitor {

    private var listener: CheckoutWarningListener? = null

    /**
     * Server time of the last warning; null until the first one, so no cooldown applies at first.
     */
    private var lastWarningTime: Instant? = null

    private var cooldown = CheckoutWarningMonitor.WARNING_COOLDOWN
    private val evaluating: AtomicBoolean = AtomicBoolean(false)
    /**
     * Kept in arrival order, and first is read as the oldest event, which holds only while
     * timestamps arrive in order.
     */
    private val events: LinkedList<ActivityEvent> = LinkedList()

    override fun start(cooldown: Duration, listener: CheckoutWarningListener) {
        this.cooldown = cooldown
        this.listener = listener
        activityMonitor.addListener(this)
    }

    /**
     * lastWarningTime is kept, so restarting within the cooldown still suppresses warnings.
     */
    override fun stop() {
        activityMonitor.removeListener(this)
        listener = null
        events.clear()
    }

    override fun onError(error: Exception) {

    }

    private fun isEventBefore(olderThatTs: Instant, event: ActivityEvent): Boolean =
        event.timestamp < olderThatTs

    override fun onActivityEvent(event: ActivityEvent) {
        // Append events to current queue
        events.add(event)

        val formattedLog = String.format(
            "In Vehicle: %d, On Bicycle: %d, On Foot: %d, Walking: %d, Running: %d, Still: %d, Unknown: %d",
            event.inVehicle,
            event.onBicycle,
            event.onFoot,
            event.walking,
            event.running,
            event.still,
            event.unknown
        )
        SdkLog.debug(
            "Z0",
            "CheckoutWarningMonitorImpl.onEvent() $formattedLog"
            ,
        )

        // Trimming runs before the cooldown check so the queue stays bounded even while warnings
        // are suppressed.
        val validTimestamp = serverClock.currentTime().time.subtract(CheckoutWarningMonitor.SAMPLING_WINDOW)

        // Trim items older than the sampling window
        events.removeAll { isEventBefore(validTimestamp, it) }

        // If the app has already sent the checkout warning recently then skip.

        lastWarningTime?.apply {
            // If add returns null the cooldown does not block. Example: a warning at t=0 with a
            // 5-minute cooldown blocks every event until t=5 min.
            val nextAllowed = add(cooldown)
            if (nextAllowed != null && nextAllowed.isAfter(serverClock.currentTime().time)) {
                SdkLog.debug(
                    "Z0",
                    "CheckoutWarningMonitorImpl" +
                        ".evaluate() the app has already sent the checkout warning recently!"
                )
                return
            }
        }

        // Minimum record match: the window has to contain at least
        // a sufficient amount of records, we are evaluating.
        val minRecordIsMatched = events.size >= 4
        if (!minRecordIsMatched) {
            SdkLog.debug(
                "Z0",
                "CheckoutWarningMonitorImpl" +
                    ".evaluate() Minimum record match: the window has " +
                    "to contain at least"
            )
            return
        }

        // Minimum time match: the first motion activity event of the time window
        // has to be older than 1 minute ago.
        val minTime = serverClock.currentTime().time
            .subtract(Duration.ofMillis(TimeUnit.MINUTES.toMillis(1)))
        // With under a minute of history no warning fires, even with enough records.
        val minTimeIsMatched = events.first.timestamp.isBefore(minTime)

        if (!minTimeIsMatched) {
            SdkLog.debug(
                "Z0",
                "CheckoutWarningMonitorImpl" +
                    ".evaluate() Minimum time match: the " +
                    "first motion activity event of the time window " +
                    "has to be older than 1 minute ago."
            )
            return
        }

        // An event counts when onFoot plus onBicycle exceeds 50; inVehicle is not part of the sum.
        val countOfEventssInVehicleOrOnBicycle: Int = events
            .map { ev -> ev.onFoot + ev.onBicycle }
            .count { oB -> oB > 50 }

        // At least 60% of queued events must count: with 4 events, 3 passes (3 ≥ 2.4) but 2 does
        // not; with 5 events, 3 ≥ 3.0 passes.
        val isWalking = countOfEventssInVehicleOrOnBicycle >= (events.size * 0.6f)

        if (isWalking) {
            SdkLog.debug(
                "Z0",
                "CheckoutWarningMonitorImpl.evaluate() Notify Listeners"
            )
            // The listener is captured before launch, so a later stop() does not cancel an already
            // queued call.
            listener?.let { listener ->
                sdkScope.launch(dispatcherProvider.main) {
                    listener.onCheckoutWarning()
                }
            }
            // Set even when no listener is registered, so the cooldown starts anyway.
            lastWarningTime = serverClock.currentTime().time
        }
    }
}
