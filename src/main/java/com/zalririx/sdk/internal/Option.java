/*
 * Empty interface declaring no members.
 */
package com.zalririx.sdk.internal;

public interface Option {
}
