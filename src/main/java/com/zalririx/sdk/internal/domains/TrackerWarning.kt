/*
 * Lists the two tracker warning kinds: checkout warning and timeout.
 */
package com.zalririx.sdk.internal.domains

internal enum class TrackerWarning {
    CHECKOUT_WARNING,
    TIMEOUT;
}
