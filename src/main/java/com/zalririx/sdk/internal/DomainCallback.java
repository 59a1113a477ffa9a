package com.zalririx.sdk.internal;

/**
 * Adds nothing to Listener2; it is a separate type only.
 */
public interface DomainCallback extends Listener2 {
}
