/*
 * Defines the serializable "btStatus" tracking event with source APP. The companion factory reads
 * Bluetooth's current condition through the permission checker, and the constructor turns it into
 * an enabled flag and a state string.
 */
package com.zalririx.sdk.internal.domains.events

import android.content.Context
import com.zalririx.sdk.api.utils.BluetoothPermissionChecker
import com.zalririx.sdk.internal.ServerClockSample
import com.zalririx.sdk.internal.domains.BluetoothStatus
import com.zalririx.sdk.internal.domains.TrackingEventSource
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("btStatus")
internal class BluetoothStatusEvent : TrackingEvent {

    @SerialName("enabled")
    val isEnabled: Boolean

    @SerialName("state")
    val state: String

    constructor(status: BluetoothStatus, timestamp: ServerClockSample) :
        super(TrackingEventSource.APP, timestamp) {
        // Only ON sets the flag, so a denied permission reports disabled, just as OFF does.
        this.isEnabled = (status == BluetoothStatus.ON)
        this.state = when (status) {
            BluetoothStatus.ON -> "on"
            BluetoothStatus.OFF -> "off"
            BluetoothStatus.PERMISSION_DENIED -> "nopermission"
        }
    }

    /**
     * Equality and hashCode look only at the state string, so two events with the same state match
     * even when their timestamps differ.
     */
    override fun equals(other: Any?): Boolean {
        return (other as? BluetoothStatusEvent)?.state == this.state
    }

    override fun hashCode(): Int {
        return state.hashCode()
    }

    public companion object {
        fun of(context: Context, timestamp: ServerClockSample): BluetoothStatusEvent {
            val checker = BluetoothPermissionChecker(context)
            // Permission is checked first, so a missing scan permission yields PERMISSION_DENIED
            // even when the adapter is enabled.
            val status = if (!checker.hasBluetoothScanPermission()) {
                BluetoothStatus.PERMISSION_DENIED
            } else if (checker.isBluetoothEnabled()) {
                BluetoothStatus.ON
            } else {
                BluetoothStatus.OFF
            }
            return BluetoothStatusEvent(status, timestamp)
        }
    }
}
