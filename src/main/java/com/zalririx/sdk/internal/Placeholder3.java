/*
 * Final class with no members beyond the implicit constructor.
 */
package com.zalririx.sdk.internal;

public final class Placeholder3 {
}
