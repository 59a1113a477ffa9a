/*
 * Declares no members of its own; it only names ValueSink as a distinct type.
 */
package com.zalririx.sdk.internal;

public interface IdleAnalyticsListener extends ValueSink {

}
