/*
 * Empty interface that declares no methods.
 */
package com.zalririx.sdk.internal;

public interface Sink {
}
