/*
 * Extends ValueSink without adding methods, as a separate type.
 */
package com.zalririx.sdk.internal;

public interface ValueSinkBase extends ValueSink {
}
