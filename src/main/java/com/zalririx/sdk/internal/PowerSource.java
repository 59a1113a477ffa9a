package com.zalririx.sdk.internal;

/**
 * Adds no members to Listener2; implementers follow its contract alone.
 */
public interface PowerSource extends Listener2 {
}
