package com.zalririx.sdk.internal;

/**
 * The Bluetooth status monitor: adds no members to Listener2, whose listeners it types.
 */
public interface PowerSource extends Listener2<BluetoothStatusListener> {
}
