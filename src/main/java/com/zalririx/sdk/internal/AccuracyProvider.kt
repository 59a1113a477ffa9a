package com.zalririx.sdk.internal

/**
 * A device monitor whose listeners each ask for an accuracy level (the position monitor): it runs
 * while it has listeners, at the highest level any of them asks for. The monitor registry reaches
 * it as a Listener2.
 */
interface AccuracyProvider<T : ValueSink> : Listener2<T> {
    fun registerListener(listener: T)

    fun unregisterListener(listener: ValueSink)

    fun removeAllListeners()

    override fun addListener(listener: T) = registerListener(listener)

    override fun removeListener(listener: T) = unregisterListener(listener)

    override fun clearListeners() = removeAllListeners()
}
