/*
 * Private helper that suspends its caller for 100 milliseconds.
 */
package com.zalririx.sdk.internal

import kotlinx.coroutines.delay

private suspend fun postDelay() = delay(100)
