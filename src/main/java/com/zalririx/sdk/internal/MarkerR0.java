/*
 * Empty marker interface that adds no methods.
 */
package com.zalririx.sdk.internal;

public interface MarkerR0 {}
