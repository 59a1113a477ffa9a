/*
 * Declares no members beyond the implicit default constructor.
 */
package com.zalririx.sdk.internal;

public final class Empty2 {}
