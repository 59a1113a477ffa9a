package com.zalririx.sdk.internal

import com.zalririx.sdk.api.domains.Instant

/**
 * Converts [Instant] to java's [java.time.Instant].
 */
fun Instant.toJavaInstant() = java.time.Instant.ofEpochMilli(toEpochMilli())
