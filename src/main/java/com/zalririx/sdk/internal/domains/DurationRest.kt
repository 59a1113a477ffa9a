/*
 * Duration backed by a raw millisecond count, compared against the other duration's toMillis
 * value.
 */
package com.zalririx.sdk.internal.domains

import com.zalririx.sdk.api.domains.Duration

data class DurationRest(val value: Long): Duration {
    override fun compareTo(o: Duration): Int = value.compareTo(o.toMillis())
    override fun toMillis(): Long = value
}
