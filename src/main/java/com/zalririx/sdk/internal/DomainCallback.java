package com.zalririx.sdk.internal;

/**
 * The activity monitor: adds nothing to Listener2, whose listeners it types.
 */
public interface DomainCallback extends Listener2<ActivityListener> {
}
