/*
 * Interface with no members to implement.
 */
package com.zalririx.sdk.internal;

public interface Listing {
}
