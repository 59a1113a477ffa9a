package com.zalririx.sdk.internal;

/**
 * No members are declared, so implementations need supply nothing to satisfy it.
 */
public interface JourneyHttpAdapter {
}
