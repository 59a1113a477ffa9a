package com.zalririx.sdk.internal

/**
 * Result carrying the found [stations].
 */
internal data class Found(val stations: arrow.core.NonEmptyList<com.zalririx.sdk.api.domains.Station>) : FoundResult
