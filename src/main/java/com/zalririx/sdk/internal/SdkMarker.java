package com.zalririx.sdk.internal;

/**
 * Declares no methods, so implementing it adds no behaviour to a type.
 */
public interface SdkMarker {
  // Marker interface - no methods
}
