/*
 * Empty interface that declares no members for implementers.
 */
package com.zalririx.sdk.internal;

public interface Identifiable {
}
