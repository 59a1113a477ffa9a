/*
 * Empty interface: it declares no methods and carries no state.
 */
package com.zalririx.sdk.internal;

public interface Notifiable {
}
