package com.zalririx.sdk.internal

/**
 * Result carrying the found [stations].
 */
internal data class Found(val stations: M2.c_2) : FoundResult
