package com.zalririx.sdk.internal

/** Checks whether the backend still supports this client; the result goes to the checker's listener. */
interface CompatibilityCheck {
    fun checkCompatibility()
}
