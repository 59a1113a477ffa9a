/*
 * Adds onError, taking an Exception, to the members ValueSink declares.
 */
package com.zalririx.sdk.internal;

public interface ErrorCallback extends ValueSink {
    void onError(Exception exc);
}
