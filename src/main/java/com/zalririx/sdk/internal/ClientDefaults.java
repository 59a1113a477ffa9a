package com.zalririx.sdk.internal;

public interface ClientDefaults {

    /**
     * Interface constant, so every implementing class sees this same DurationConstants instance.
     */
    public static final DurationConstants durations = DurationConstants.INSTANCE;
}
