package com.zalririx.sdk.internal;

/**
 * Adds no members to Listener2; it differs from it by type only.
 */
public interface DomainListener extends Listener2 {
}
