/*
 * Declares no members of its own; it is Listener2 under a separate type name.
 */
package com.zalririx.sdk.internal;

public interface IdleStateMonitor<L> extends Listener2<L> {

}
