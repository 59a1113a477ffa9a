/*
 * Adds nothing to ValueSink; it is a distinct subtype of it.
 */
package com.zalririx.sdk.internal;

public interface StateListener extends ValueSink {
}
