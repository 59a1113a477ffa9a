package com.zalririx.sdk.internal;

/**
 * Extends Listener2 without adding any methods.
 */
public interface LifeCycleMonitor extends Listener2 {

}
