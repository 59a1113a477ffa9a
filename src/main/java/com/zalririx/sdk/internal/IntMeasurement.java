/*
 * Contract for a named measurement whose value is an int.
 */
package com.zalririx.sdk.internal;

public interface IntMeasurement {
  public String getName();
  public int getValue();
}
