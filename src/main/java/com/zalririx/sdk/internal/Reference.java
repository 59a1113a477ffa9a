/*
 * Empty interface with no methods.
 */
package com.zalririx.sdk.internal;

public interface Reference {
}
