/*
 * Consumer of one untyped value through a single accept method.
 */
package com.zalririx.sdk.internal;

public interface ValueSink {

  void accept(Object value);
}
