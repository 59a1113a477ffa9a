package com.zalririx.sdk.api.services.tracking

import android.app.Notification
import com.zalririx.sdk.api.services.CheckoutWarningListener
import com.zalririx.sdk.api.services.tracking.domain.CheckInParams
import kotlinx.coroutines.flow.Flow

/**
 * Journey tracking: the SDK's state, its warnings, check-in and check-out.
 */
interface JourneyTracking {

    /** Current SDK state, replayed to each new collector. */
    fun sdkState(): Flow<SdkState>

    /** The warnings in force, sent again on each change. */
    fun warning(): Flow<List<Warning>>

    /** Null when the check-in went through, else why it was refused. */
    suspend fun checkIn(params: CheckInParams): CheckInError?

    /** Deferred: the check-out is sent when the device is next online. */
    fun checkOut(deferred: Boolean)

    fun getWarnings(): List<Warning>

    fun hasActiveTracker(): Boolean

    fun setCheckoutWarningListener(listener: CheckoutWarningListener?)

    fun updateServiceNotification(notification: Notification)

    enum class NotReadyReason {
        SERVER_FAILURE,
        CONNECTIVITY,
        LOADING_STATIONS,
        NO_NEARBY_STATION,
        LOCATION_SERVICE_NOT_AVAILABLE,
        UNABLE_TO_DISPLAY_TICKET,
        EXPIRED_CLIENT,
        LOCATION_SERVICES_WRONG_ACCURACY,
        AIRPLANE_MODE_ENABLED,
        TRACKING_ELSEWHERE,
        LOCATION_SERVICE_INSUFFICIENT_ACCURACY_PERMISSION,
        STATION_LOOKUP_DISABLED,
    }

    enum class TrackingIdleReason {
        LOCATION_SERVICE_NOT_AVAILABLE,
        LOCATION_SERVICES_WRONG_ACCURACY,
        LOCATION_SERVICES_INSUFFICIENT_ACCURACY_PERMISSION,
    }

    enum class CheckingOutReason {
        NO_CHECKOUT_LOCATION,
    }

    enum class ClosingSource {
        APP,
        BACKEND,
    }

    enum class JourneyState {
        SYNC,
        NOT_READY,
        READY,
        CHECKING_IN,
        TRACKING,
        TRACKING_IDLE,
        CHECKING_OUT,
        CLOSING,
        CLOSED,
    }

    sealed class Warning {
        data object OutOfCommunity : Warning()
        data object PowerSavingEnabled : Warning()
        data object BluetoothDisabled : Warning()
        /** The BLE scan lacks these permissions; retry checks them again once they are granted. */
        data class BluetoothMissingPermissions(val permissions: Set<String>, val retry: () -> Unit) : Warning()
        data object LocationOutdated : Warning()
        data object OldClient : Warning()
    }
}
