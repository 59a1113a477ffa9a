package com.zalririx.sdk.internal

/** What a ResettableTimer runs when its alarm goes off. */
fun interface TimerCallback {
    fun onTimeout()
}
