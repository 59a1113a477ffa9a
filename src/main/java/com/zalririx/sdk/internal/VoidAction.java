/*
 * Single-method callback with no arguments and no result.
 */
package com.zalririx.sdk.internal;

public interface VoidAction {
    void run();
}
