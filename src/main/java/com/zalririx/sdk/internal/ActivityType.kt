package com.zalririx.sdk.internal

/** What a device monitor watches; each monitor reports one type and registries key monitors by it. */
enum class ActivityType {
    ACTIVITY,
    BLUETOOTH_STATUS,
    CLOCK_INFO,
    CONNECTIVITY,
    IDLE_ANALYTICS,
    LIFECYCLE,
    POSITION,
    POWER,
    TRACKING_IDLE,
}
