/*
 * Interface declaring no methods.
 */
package com.zalririx.sdk.internal;

public interface Token {
}
