package com.zalririx.sdk.internal.domains.trackerclientoptions

/**
 * Strategy for closing a tracker.
 *
 *  * [BACKEND_DRIVEN] - the backend closes the tracker.
 *
 *  * [SDK_DRIVEN] - the SDK closes the tracker.
 */
enum class TrackerCloseStrategy(private val strategyName: String) {
    BACKEND_DRIVEN("BACKEND_DRIVEN"),
    SDK_DRIVEN("SDK_DRIVEN");

    /**
     * Returns the same text as name, so valueOf can parse it back.
     */
    override fun toString(): String = strategyName

    companion object {
        val default: TrackerCloseStrategy
            get() = SDK_DRIVEN
    }
}
