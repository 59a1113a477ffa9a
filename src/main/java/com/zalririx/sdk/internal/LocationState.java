/*
 * Memberless abstract base that LocationStateActive and LocationStateIdle extend.
 */
package com.zalririx.sdk.internal;

public abstract class LocationState {

}
