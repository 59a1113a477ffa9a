/*
 * Member-less interface; implementing it requires and provides nothing.
 */
package com.zalririx.sdk.internal;

public interface Markable {
}
