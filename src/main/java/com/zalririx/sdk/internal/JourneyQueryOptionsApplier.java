package com.zalririx.sdk.internal;

/**
 * No fields or methods, so instances hold no state and compare by identity.
 */
public final class JourneyQueryOptionsApplier {
}
