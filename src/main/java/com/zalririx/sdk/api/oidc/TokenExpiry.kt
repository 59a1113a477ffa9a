package com.zalririx.sdk.api.oidc

import com.zalririx.sdk.api.domains.Instant
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * The date at which a token is set to expire.
 */
public data class TokenExpiry(val expiry: Instant) {
    public fun asDate(): Date = Date(expiry.toEpochMilli())

    /**
     * A new formatter is built per call, so threads never share SimpleDateFormat state. English
     * names are used, in the default time zone.
     */
    public fun asDebugString(): String =
        SimpleDateFormat("EEE, dd MMM yyy HH:mm:ss z", Locale.ENGLISH).format(asDate())
}
