/*
 * Mirrors the journey-tracking SDK into one MutableStateFlow of SjStateData that callers can
 * observe. startWatching subscribes to the SDK's state and warning flows and registers this object
 * as the checkout warning listener. Each SDK state becomes a TrackerState, with side effects:
 * Tracking stores the tracker and fetches a device ticket, TrackingIdle starts the timer and shows
 * a warning, and the checkout and close states drop the ticket. CheckingOut and Closing start a
 * 15-second job that raises CHECKOUT_ISSUE, and any other state cancels it. Every shown write to
 * stateFlow runs on the Main dispatcher.
 */
package at.talrerix.ts.features.smartJourney

import android.content.Context
import app.data.remote.SmartJourneyApi
import at.talrerix.ts.data.models.smartJourney.SjDeviceTicket
import at.talrerix.ts.features.smartJourney.model.NotReadyErrorState
import at.talrerix.ts.features.smartJourney.model.SjStateData
import at.talrerix.ts.features.smartJourney.model.SjWarning
import com.zalririx.sdk.api.ZalririxSdk
import com.zalririx.sdk.api.services.CheckoutWarningListener
import com.zalririx.sdk.api.services.tracking.JourneyTracking.NotReadyReason
import com.zalririx.sdk.api.services.tracking.JourneyTracking.Warning
import com.zalririx.sdk.api.services.tracking.SdkState.CheckingIn
import com.zalririx.sdk.api.services.tracking.SdkState.CheckingOut
import com.zalririx.sdk.api.services.tracking.SdkState.Closed
import com.zalririx.sdk.api.services.tracking.SdkState.Closing
import com.zalririx.sdk.api.services.tracking.SdkState.NotReady
import com.zalririx.sdk.api.services.tracking.SdkState.Ready
import com.zalririx.sdk.api.services.tracking.SdkState.Sync
import com.zalririx.sdk.api.services.tracking.SdkState.Tracking
import com.zalririx.sdk.api.services.tracking.SdkState.TrackingIdle
import com.zalririx.sdk.api.services.tracking.Tracker
import app.core.DeviceInfoProvider
import kotlin.time.Duration.Companion.seconds
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.update
import labels.Labels
import timber.log.Timber
import sj.SjTracking
import util.Timer
import javax.inject.Inject
import javax.inject.Singleton

/**
 * A singleton that is its own CoroutineScope, so every collector and the checkout timeout job it
 * launches is a child of the single Job in coroutineContext; as a CheckoutWarningListener the SDK
 * calls onCheckoutWarning on it.
 */
@Singleton
class SjStateWatcher @Inject constructor(
    private val context: Context,
    private val smartJourneyService: SmartJourneyApi,
    private val labels: Labels,
    private val deviceInfoProvider: DeviceInfoProvider
) : CheckoutWarningListener, CoroutineScope {

    /**
     * With Main as the dispatcher, the flow callbacks launched by launchIn(this) run on the main
     * thread.
     */
    override val coroutineContext = Dispatchers.Main + Job()

    /**
     * Created on first use; every call goes through ?., so a null timer just skips start.
     */
    private val timer by lazy { Timer.create(context) }

    /**
     * Starts from the default SjStateData; every update uses copy, so fields not named in an
     * update keep their previous values.
     */
    val stateFlow = MutableStateFlow(SjStateData())

    val currentState
        inline get() = stateFlow.value.currentState

    /**
     * Written only in the Tracking and TrackingIdle branches; fetchAndSaveTicket reads it to find
     * the tracker id.
     */
    var tracker: Tracker? = null
        private set

    /**
     * Cleared on CheckingOut, Closing and Closed, and set only by fetchAndSaveTicket when the
     * response still matches the live tracker.
     */
    var deviceTicket: SjDeviceTicket? = null
        private set

    /**
     * At most one pending timeout, because each start cancels the previous job first.
     */
    private var checkoutTimeoutJob: Job? = null

    // Subscribes to the SDK state and warning flows, if the SDK is available
    fun startWatching() {
        // If getInstance returns null, nothing is subscribed; each call that finds an instance
        // launches another pair of collectors on this scope.
        ZalririxSdk.getInstance()?.let {
            observeStateFlow(it)
            observeWarningsFlow(it)
            it.journeyTracking().setCheckoutWarningListener(this)
        }
    }

    /**
     * Clears only the warning; the tracker state, error state and stations are kept.
     */
    fun resetState() {
        stateFlow.update { it.copy(sjWarning = null) }
    }

    /**
     * Shows the reminder but leaves stateFlow unchanged.
     */
    override fun onCheckoutWarning() {
        Timber.i("onCheckoutWarning called")
        showCheckoutReminder(context, labels)
    }

    private fun fetchAndSaveTicket() {
        // Returns early when there is no tracker or its id value is null.
        val trackerId = tracker?.trackerId?.value() ?: return

        // Fetches only when no ticket is held or the held one belongs to another tracker, for
        // example a ticket for tracker A while tracker B is now tracking; repeated Tracking
        // emissions for the same tracker then cause no new request.
        if (deviceTicket == null || (trackerId != deviceTicket?.trackerId)) {
            // Device info is read on the calling thread before the coroutine starts.
            val deviceInfo = deviceInfoProvider.getDeviceInfo()
            GlobalScope.launch(Dispatchers.Main) {
                try {
                    // A suspend Retrofit call, which leaves the main thread on its own.
                    val ticket = smartJourneyService.getJourneyTicket(
                        trackerId,
                        deviceInfo.deviceId,
                        deviceInfo.deviceType,
                        deviceInfo.displayWidth
                    )
                    // Discards a late response if the tracker changed or the state left TRACKING
                    // and TRACKING_IDLE during the request, so a CheckingOut that cleared the
                    // ticket is not undone.
                    if (tracker?.trackerId?.value() == trackerId &&
                        (currentState == TrackerState.TRACKING || currentState == TrackerState.TRACKING_IDLE)
                    ) {
                        deviceTicket = ticket
                    }
                } catch (t: Exception) {
                    // Failures are only logged; deviceTicket keeps its old value, and the next
                    // Tracking emission tries again.
                    Timber.d(t)
                }
            }
        }
    }

    /**
     * Called for every state other than CheckingOut and Closing, so leaving those states stops a
     * pending warning.
     */
    private fun cancelCheckoutTimeout() {
        checkoutTimeoutJob?.cancel()

        // Clears the checkout issue warning set by the timeout job
        if (stateFlow.value.sjWarning == SjWarning.CHECKOUT_ISSUE)
            // Only CHECKOUT_ISSUE is cleared, so OUT_OF_COMMUNITY or POWER_SAVING_ENABLED survive
            // a state change.
            stateFlow.update { it.copy(sjWarning = null) }
    }

    // starts a timeout for the checkout state -> after 15 seconds, flag a checkout issue
    private fun startCheckoutTimeoutJob() {
        // Each CheckingOut or Closing emission restarts the countdown: CheckingOut at 0 s then
        // Closing at 10 s raises the warning at 25 s if no other state arrives.
        checkoutTimeoutJob?.cancel()

        checkoutTimeoutJob = launch(Dispatchers.IO) {
            delay(15.seconds)
            // Switches back to Main so the write matches the thread of every other stateFlow
            // update.
            withContext(Dispatchers.Main) {
                stateFlow.update { it.copy(sjWarning = SjWarning.CHECKOUT_ISSUE) }
            }
        }
    }


    // Picks the lowest-ordered error state among the reasons
    private fun resolveNotReadyState(reasons: Set<NotReadyReason>): NotReadyErrorState {
        // minOfOrNull compares enum constants by declaration order, so the reason whose
        // NotReadyErrorState is declared earliest wins; an empty set yields null.
        val mostImportantReason = reasons.minOfOrNull {
            mapReasonToState(it)
        }
        return mostImportantReason ?: NotReadyErrorState.SERVER_FAILURE
    }

    private fun mapReasonToState(reason: NotReadyReason): NotReadyErrorState {
        // The when has no else branch, so a reason added to the SDK enum breaks compilation until
        // it is mapped here.
        return when (reason) {
            NotReadyReason.SERVER_FAILURE -> NotReadyErrorState.SERVER_FAILURE
            NotReadyReason.CONNECTIVITY -> NotReadyErrorState.CONNECTIVITY
            NotReadyReason.LOADING_STATIONS -> NotReadyErrorState.LOADING_STATIONS
            NotReadyReason.NO_NEARBY_STATION -> NotReadyErrorState.NO_NEARBY_STATION
            NotReadyReason.LOCATION_SERVICE_NOT_AVAILABLE -> NotReadyErrorState.LOCATION_SERVICE_NOT_AVAILABLE
            NotReadyReason.UNABLE_TO_DISPLAY_TICKET -> NotReadyErrorState.UNABLE_TO_DISPLAY_TICKET
            NotReadyReason.EXPIRED_CLIENT -> NotReadyErrorState.EXPIRED_CLIENT
            NotReadyReason.LOCATION_SERVICES_WRONG_ACCURACY -> NotReadyErrorState.LOCATION_SERVICES_WRONG_ACCURACY
            NotReadyReason.AIRPLANE_MODE_ENABLED -> NotReadyErrorState.AIRPLANE_MODE_ENABLED
            NotReadyReason.TRACKING_ELSEWHERE -> NotReadyErrorState.TRACKING_ELSEWHERE
            NotReadyReason.LOCATION_SERVICE_INSUFFICIENT_ACCURACY_PERMISSION -> NotReadyErrorState.LOCATION_SERVICE_INSUFFICIENT_ACCURACY_PERMISSION
            NotReadyReason.STATION_LOOKUP_DISABLED -> NotReadyErrorState.STATION_LOOKUP_DISABLED
        }
    }

    private fun observeStateFlow(zalririxSdk: ZalririxSdk) {
        zalririxSdk.journeyTracking().sdkState().onEach { state ->
            when (state) {
                is Sync -> {
                    Timber.i("SdkState: Sync")
                    stateFlow.update { it.copy(currentState = TrackerState.SYNC) }
                }
                is NotReady -> {
                    Timber.i("SdkState: NotReady ${state.reasons}")
                    // NotReady keeps the previous nearbyStations, changing only the state and
                    // error.
                    stateFlow.update {
                        it.copy(
                            currentState = TrackerState.NOT_READY,
                            notReadyErrorState = resolveNotReadyState(state.reasons)
                        )
                    }
                }
                is Ready -> {
                    Timber.i("SdkState: Ready [Stations: ${state.nearbyStations.size}]")
                    // Ready resets the error to NO_ERROR and replaces the station list with the
                    // SDK's.
                    stateFlow.update {
                        it.copy(
                            currentState = TrackerState.READY,
                            notReadyErrorState = NotReadyErrorState.NO_ERROR,
                            nearbyStations = state.nearbyStations
                        )
                    }
                }
                is CheckingIn -> {
                    Timber.i("SdkState: CheckingIn")
                    stateFlow.update { it.copy(currentState = TrackerState.CHECKING_IN) }
                }
                is Tracking -> {
                    Timber.i("SdkState: Tracking")
                    // Assigned before fetchAndSaveTicket, which reads tracker to get the id it
                    // fetches for.
                    tracker = state.tracker
                    stateFlow.update { it.copy(currentState = TrackerState.TRACKING) }
                    fetchAndSaveTicket()
                    cancelTrackingNotification(context)
                }
                is TrackingIdle -> {
                    Timber.i("SdkState: TrackingIdle ${state.reasons}")
                    tracker = state.tracker
                    stateFlow.update { it.copy(currentState = TrackerState.TRACKING_IDLE) }
                    // The timer is started with 1500 on every TrackingIdle emission.
                    timer?.start(1500)
                    showTrackingIdleWarning(context, labels)
                }
                is CheckingOut -> {
                    Timber.i("SdkState: CheckingOut ${state.reason}")
                    stateFlow.update { it.copy(currentState = TrackerState.CHECKING_OUT) }
                    deviceTicket = null
                }
                is Closing -> {
                    Timber.i("SdkState: Closing")
                    stateFlow.update { it.copy(currentState = TrackerState.CLOSING) }
                    deviceTicket = null
                }
                is Closed -> {
                    Timber.i("SdkState: Closed")
                    stateFlow.update { it.copy(currentState = TrackerState.CLOSED) }
                    deviceTicket = null
                }
            }
            // True for Tracking, TrackingIdle, CheckingOut and Closing; false for every other
            // state, including Closed.
            SjTracking.trackingActive.value =
                state is Tracking || state is TrackingIdle || state is CheckingOut || state is Closing

            // Runs after the when, so the timeout is armed or cancelled against the state just
            // stored.
            if (state is CheckingOut || state is Closing) {
                startCheckoutTimeoutJob()
            } else {
                cancelCheckoutTimeout()
            }
        }.launchIn(this)
    }

    private fun observeWarningsFlow(zalririxSdk: ZalririxSdk) {
        zalririxSdk.journeyTracking().warning().onEach { warnings ->
            Timber.i("onWarningsChanged: $warnings")
            // Only the first match applies: with both warnings present, OUT_OF_COMMUNITY wins;
            // with neither, sjWarning keeps whatever it held before.
            when {
                warnings.contains(Warning.OutOfCommunity) -> {
                    showOutOfCommunityWarning(context, labels)
                    stateFlow.update { it.copy(sjWarning = SjWarning.OUT_OF_COMMUNITY) }
                    timer?.start(1500)
                }
                warnings.contains(Warning.PowerSavingEnabled) -> {
                    showPowerSavingWarning(context, labels)
                    stateFlow.update { it.copy(sjWarning = SjWarning.POWER_SAVING_ENABLED) }
                }
            }
        }.launchIn(this)
    }

    /**
     * Each state carries a key for Labels; observeStateFlow never assigns NONE.
     */
    enum class TrackerState(val labelKey: String) {
        NONE("sj.stopsNearby.tracker.state.notReady.loadingStations"),
        SYNC("sj.stopsNearby.tracker.state.sync"),
        NOT_READY(""),
        READY(""),
        CHECKING_IN("sj.stopsNearby.tracker.state.checkingIn"),
        TRACKING("sj.stopsNearby.tracker.state.tracking"),
        TRACKING_IDLE("sj.stopsNearby.tracker.state.trackingIdle"),
        CHECKING_OUT("sj.stopsNearby.tracker.state.checkingOut"),
        CLOSING("sj.stopsNearby.tracker.state.closing"),
        CLOSED("sj.stopsNearby.tracker.state.closed");
    }

    companion object {
        const val MAX_ITEMS: Int = 8
    }
}
