/*
 * Declares no methods, so implementing it adds a type but no behaviour.
 */
package com.zalririx.sdk.internal;

public interface MarkerSe {
}
