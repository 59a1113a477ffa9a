package com.zalririx.sdk.internal

import com.zalririx.sdk.api.domains.companion.Companion
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update

class CompanionStore {
    private val companionsState = MutableStateFlow(emptySet<Companion>())
    val companions = companionsState

    /** Replaces any companion with the same id by the given one. */
    fun addCompanion(companion: Companion) {
        // update reruns the lambda if another write lands first, so the replace-by-id is atomic.
        // Each id appears once afterwards.
        companionsState.update { current ->
            current.filterNot { it.id == companion.id }.toMutableSet().apply { add(companion) }
        }
    }
}
