/*
 * Interface with no methods, implemented by DefaultHandler.
 */
package com.zalririx.sdk.internal;

public interface Handler2 {
}
