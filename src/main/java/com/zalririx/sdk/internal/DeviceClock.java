package com.zalririx.sdk.internal;

/**
 * Holds no state or methods of its own; instances carry only identity.
 */
public final class DeviceClock {

}
