/*
 * Empty interface with no methods, so any class can implement it.
 */
package com.zalririx.sdk.internal;

public interface Event {
}
