package com.zalririx.sdk.internal

/**
 * Adapts WarningsHolder.remove to a plain Function1 so it can be passed as a callback.
 */
class RemoveTrackersReference(
    private val parameter: WarningsHolder
) : Function1<Set<Any>, Unit> {
    override fun invoke(warnings: Set<Any>) {
        parameter.remove(warnings)
    }
}
