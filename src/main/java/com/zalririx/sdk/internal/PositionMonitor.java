/*
 * Adds no members to Listener2 and differs from it only as a type.
 */
package com.zalririx.sdk.internal;

public interface PositionMonitor extends Listener2 {
}
