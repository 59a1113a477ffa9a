/*
 * Interface with no members, implemented by PositionSource.
 */
package com.zalririx.sdk.internal;

public interface Source {
}
