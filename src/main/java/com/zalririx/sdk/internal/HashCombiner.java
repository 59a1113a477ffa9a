/*
 * Folds one value into a running hash as (value.hashCode() + running) * multiplier, wrapping on
 * int overflow; for example, hashCode 3, running 7 and multiplier 31 give 310. A null value throws
 * NullPointerException.
 */
package com.zalririx.sdk.internal;

import com.zalririx.sdk.api.domains.Instant;

public abstract class HashCombiner {

    public static int combineHash(
            Instant instant,
            int h,
            int multiplier
    ) {
        return (instant.hashCode() + h) * multiplier;
    }

    public static final int combineHash(String componentSeparator, int result, int prime) {
        return (componentSeparator.hashCode() + result) * prime;
    }
}
