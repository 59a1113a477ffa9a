package com.zalririx.sdk.internal;

/**
 * Empty interface; implementing it adds no methods to provide.
 */
public interface TrackingTokenStorage {

}
