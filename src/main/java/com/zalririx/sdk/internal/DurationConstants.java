/*
 * Shared Duration constants, built once in the static initializer.
 */
package com.zalririx.sdk.internal;

import com.zalririx.sdk.api.domains.Duration;

public final class DurationConstants {
    public static final DurationConstants INSTANCE = new DurationConstants();

    public static final Duration twoMinutes;
    public static final Duration tenMinutes;

    static {
        // 120000 ms is 120 s, that is two minutes.
        twoMinutes = Duration.Companion.ofMillis(120000L);
        // 600000 ms is 600 s, that is ten minutes.
        tenMinutes = Duration.Companion.ofMillis(600000L);
    }

}
