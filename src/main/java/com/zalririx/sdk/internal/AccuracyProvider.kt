package com.zalririx.sdk.internal

/**
 * A device monitor whose listeners each ask for an accuracy level (the position monitor): it runs
 * while it has listeners, at the highest level any of them asks for.
 */
interface AccuracyProvider<T : ValueSink> {
    val type: ActivityType

    fun registerListener(listener: T)

    fun unregisterListener(listener: ValueSink)

    fun removeAllListeners()
}
