package com.zalririx.sdk.internal

/**
 * Returns Nothing because collecting the tick channel only ends by cancellation or an exception.
 */
internal suspend fun BeOutServiceImpl.observePasses(): Nothing =
    ticker.tickChannel.collect(BeOutTickerCollector(this))
