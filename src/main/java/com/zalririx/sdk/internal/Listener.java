/*
 * Empty interface declaring no methods.
 */
package com.zalririx.sdk.internal;

public interface Listener {
}
