/*
 * Empty interface that declares no methods for implementers to provide.
 */
package com.zalririx.sdk.internal;

public interface Callback {
}
