package com.zalririx.sdk.internal

import com.zalririx.sdk.internal.domains.events.BluetoothStatusEvent

/** Receives each Bluetooth on/off change from the Bluetooth status monitor. */
internal fun interface BluetoothStatusListener {
    fun accept(event: BluetoothStatusEvent)
}
