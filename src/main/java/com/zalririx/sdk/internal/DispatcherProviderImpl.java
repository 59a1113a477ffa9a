package com.zalririx.sdk.internal;

/**
 * DispatcherProvider declares no methods, so this class needs no bodies.
 */
public final class DispatcherProviderImpl implements DispatcherProvider {

}
