/*
 * Interface with no methods for implementers.
 */
package com.zalririx.sdk.internal;

public interface Metric {
}
