package com.zalririx.sdk.internal

/** How a tracker's tracking starts: a fresh check-in, a tracker resumed after a restart, or one continued in place. */
enum class LaunchType {
    CHECKED_IN,
    RESUMED,
    CONTINUED,
}
