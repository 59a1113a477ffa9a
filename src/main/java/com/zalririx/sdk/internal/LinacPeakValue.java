/*
 * Immutable Measurement holding one float under the name linacPeakValue. Equality and hashing use
 * Float's bit-level comparison, so NaN equals NaN and 0.0f differs from -0.0f.
 */
package com.zalririx.sdk.internal;

public final class LinacPeakValue implements Measurement {
  public final float value;

  public LinacPeakValue(float value) {
    this.value = value;
  }

  @Override
  public String getName() {
    return "linacPeakValue";
  }

  /**
   * Builds the text from a bare float; for example, 1.5f gives PeakValue(value=1.5), and toString
   * delegates here.
   */
  public static String describe(float value) {
    StringBuilder builder = new StringBuilder();
    builder.append("PeakValue(value=");
    builder.append(value);
    builder.append(')');
    return builder.toString();
  }

  @Override
  public boolean equals(Object other) {
    // The same reference returns true at once; otherwise both the type check and Float.compare
    // must pass.
    if (this != other) {
      if (!(other instanceof LinacPeakValue)) {
        return false;
      }

      if (Float.compare(this.value, ((LinacPeakValue) other).value) != 0) {
        return false;
      }
    }
    return true;
  }

  @Override
  public int hashCode() {
    return Float.hashCode(this.value);
  }

  public String toString() {
    return describe(this.value);
  }

  @Override
  public float getValue() {
	return value;
  }
}
