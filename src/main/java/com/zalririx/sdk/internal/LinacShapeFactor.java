/*
 * Immutable Measurement holding one float under the name linacShapeFactor. Equality goes through
 * Float.compare and hashing through Float.hashCode, so NaN values match and 0.0f and -0.0f do not.
 */
package com.zalririx.sdk.internal;

public final class LinacShapeFactor implements Measurement {
  public final float value;

  public LinacShapeFactor(float value) {
    this.value = value;
  }

  @Override
  public String getName() {
    return "linacShapeFactor";
  }

  /**
   * Builds the text from a bare float; for example, 2.0f gives ShapeFactor(value=2.0), and
   * toString delegates here.
   */
  public static String describe(float value) {
    StringBuilder builder = new StringBuilder();
    builder.append("ShapeFactor(value=");
    builder.append(value);
    builder.append(')');
    return builder.toString();
  }

  @Override
  public boolean equals(Object other) {
    // The same reference returns true at once; otherwise both the type check and Float.compare
    // must pass.
    if (this != other) {
      if (!(other instanceof LinacShapeFactor)) {
        return false;
      }

      if (Float.compare(this.value, ((LinacShapeFactor) other).value) != 0) {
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
