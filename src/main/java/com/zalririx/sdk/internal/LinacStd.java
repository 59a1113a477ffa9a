/*
 * Immutable Measurement for one float named linacStd. Float.compare in equals and Float.hashCode
 * in hashCode keep the two consistent, and NaN counts as equal to NaN.
 */
package com.zalririx.sdk.internal;

public final class LinacStd implements Measurement {
  public final float value;

  public LinacStd(float value) {
    this.value = value;
  }

  @Override
  public String getName() {
    return "linacStd";
  }

  /**
   * For 0.5f this builds Std(value=0.5); toString delegates here, and the label differs from
   * getName.
   */
  public static String describe(float value) {
    StringBuilder builder = new StringBuilder();
    builder.append("Std(value=");
    builder.append(value);
    builder.append(')');
    return builder.toString();
  }

  @Override
  public boolean equals(Object other) {
    // An identical reference skips the checks; any other object must be a LinacStd with a
    // bitwise-equal float.
    if (this != other) {
      if (!(other instanceof LinacStd)) {
        return false;
      }

      if (Float.compare(this.value, ((LinacStd) other).value) != 0) {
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
