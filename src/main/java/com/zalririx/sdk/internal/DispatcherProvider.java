package com.zalririx.sdk.internal;

/**
 * Declares no methods; CompositeFactory casts the value from serviceProvider to this type.
 */
public interface DispatcherProvider {

}
