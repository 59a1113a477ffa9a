package com.zalririx.sdk.internal;

/**
 * Adds no members to Listener2; implementers follow only its contract.
 */
public interface PowerSourceExt extends Listener2 {
}
