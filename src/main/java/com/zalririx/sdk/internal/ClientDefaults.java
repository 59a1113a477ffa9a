package com.zalririx.sdk.internal;

public interface ClientDefaults {

    /**
     * Interface constant, so every implementing class sees this same DurationConstants instance.
     */
    public static final DurationConstants durations = DurationConstants.INSTANCE;

    /** How long tracking goes on before the user is first reminded to check out. */
    public static final com.zalririx.sdk.api.domains.Duration DEFAULT_CHECKOUT_WARNING_INTERVAL = DurationConstants.tenMinutes;

    /** Warns the listener when the user seems to have left the vehicle, at most once per interval. */
    void start(com.zalririx.sdk.api.domains.Duration interval, com.zalririx.sdk.api.services.CheckoutWarningListener listener);

    void stop();
}
