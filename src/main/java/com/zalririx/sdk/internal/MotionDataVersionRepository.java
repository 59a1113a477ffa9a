package com.zalririx.sdk.internal;

/**
 * Declares nothing and serves only as a type that classes can implement.
 */
public interface MotionDataVersionRepository {
}
