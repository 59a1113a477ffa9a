/*
 * Declares no members, so implementing it requires no methods.
 */
package com.zalririx.sdk.internal;

public interface Tagged {
}
