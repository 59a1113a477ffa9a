/*
 * Exposes DefaultTimeouts.INSTANCE as the interface constant DEFAULTS for implementers.
 */
package com.zalririx.sdk.internal;

public interface Defaults {
    DefaultTimeouts DEFAULTS = DefaultTimeouts.INSTANCE;
}
