package com.zalririx.sdk.internal

/** The device's wall clock (DeviceClock), under the name the station lookup gives it. */
typealias WallClock = DeviceClock
