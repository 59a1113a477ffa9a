package com.zalririx.sdk.internal;

public interface ClientDefaults {

    /**
     * Interface constant, so every implementing class sees this same DurationConstants instance.
     */
    public static final DurationConstants durations = DurationConstants.INSTANCE;

    /** How long tracking goes on before the user is first reminded to check out. */
    public static final com.zalririx.sdk.api.domains.Duration DEFAULT_CHECKOUT_WARNING_INTERVAL = DurationConstants.tenMinutes;
}
