package com.zalririx.sdk.internal

/**
 * Returns Nothing because collecting the tick channel only ends by cancellation or an exception.
 * The cast throws if ticker is not a DefaultTicker.
 */
private suspend fun BeOutServiceImpl.observePasses(): Nothing =
    U9.i_2.a((ticker as DefaultTicker).tickChannel).collect(BeOutTickerCollector(this))
