/*
 * Empty interface declaring nothing for implementers.
 */
package com.zalririx.sdk.internal;

public interface Tag2 {

}
