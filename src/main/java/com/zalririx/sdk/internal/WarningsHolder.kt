package com.zalririx.sdk.internal

import com.zalririx.sdk.api.services.tracking.JourneyTracking.Warning
import kotlin.properties.Delegates

class WarningsHolder {

    /**
     * Every reassignment notifies the listener, even when the add or remove leaves the set's
     * contents unchanged.
     */
    private var _warnings: Set<Warning> by Delegates.observable<Set<Warning>>(mutableSetOf()) { _, _, new ->
        listener?.onSet(new)
    }

    val warnings: Set<Warning> get() = _warnings

    /**
     * Register a warning and proceed with onChange events
     */
    fun addWarnings(warnings: Set<Warning>) {
        _warnings += warnings
    }

    /**
     * Remove a warning and proceed with onChange events
     */
    fun removeWarnings(warnings: Set<Warning>) {
        _warnings -= warnings
    }

    var listener: SetListener? = null
}
