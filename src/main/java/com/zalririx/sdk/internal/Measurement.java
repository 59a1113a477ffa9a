/*
 * Contract for a named float reading, implemented by the Linac value classes.
 */
package com.zalririx.sdk.internal;

public interface Measurement {
   public String getName();

   public float getValue();
}
