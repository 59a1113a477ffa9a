/*
 * Implements Handler2 without adding any fields or methods of its own.
 */
package com.zalririx.sdk.internal;

public final class DefaultHandler implements Handler2 {
}
