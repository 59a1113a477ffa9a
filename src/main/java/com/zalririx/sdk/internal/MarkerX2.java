/*
 * Declares nothing itself and only fixes Listener2's type argument to ConnectivityListener.
 */
package com.zalririx.sdk.internal;

public interface MarkerX2 extends Listener2<ConnectivityListener> {
}
