package com.zalririx.sdk.internal;

/**
 * The clock info monitor: adds no members to Listener2, whose listeners it types.
 */
public interface DomainListener extends Listener2<ClockInfoListener> {
}
