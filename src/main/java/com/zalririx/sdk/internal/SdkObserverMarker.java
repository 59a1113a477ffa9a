package com.zalririx.sdk.internal;

/**
 * Declares no methods, so implementing it adds no behaviour to a type.
 */
public interface SdkObserverMarker {
  // Marker interface - no methods
}
