package com.zalririx.sdk.internal

/** A request to customer care (forgotten check-out, generic request). */
interface SupportRequest
