/*
 * Extends ValueSink with no new methods; PowerSourceBase uses it as its listener type.
 */
package com.zalririx.sdk.internal;

public interface ValueSinkMarker extends ValueSink {
}
