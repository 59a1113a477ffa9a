/*
 * Clock source kinds, encoded and decoded by ClockSourceAdapter rather than the default enum-name
 * serializer.
 */
package com.zalririx.sdk.internal.domains

import com.zalririx.sdk.internal.ClockSourceAdapter
import kotlinx.serialization.Serializable

@Serializable(with = ClockSourceAdapter::class)
enum class ClockSource {
    CLIENT,
    SERVER,
    CLIENT_SERVER,
    CLIENT_SERVER_FIXED_OFFSET,
    UNKNOWN
}
