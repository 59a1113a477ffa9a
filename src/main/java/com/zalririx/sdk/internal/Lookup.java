package com.zalririx.sdk.internal;

/**
 * Declares no methods; it only names a type for implementers.
 */
public interface Lookup {
}
