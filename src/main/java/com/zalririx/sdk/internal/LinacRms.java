/*
 * Immutable Measurement for one float under the name linacRms. Float.compare in equals and
 * Float.hashCode in hashCode agree, so NaN is treated as equal to itself.
 */
package com.zalririx.sdk.internal;

public final class LinacRms implements Measurement {
  public final float value;

  public LinacRms(float value) {
    this.value = value;
  }

  @Override
  public String getName() {
    return "linacRms";
  }

  /**
   * For 0.25f this builds Rms(value=0.25); toString delegates here, and the text label differs
   * from getName.
   */
  public static String describe(float value) {
    StringBuilder builder = new StringBuilder();
    builder.append("Rms(value=");
    builder.append(value);
    builder.append(')');
    return builder.toString();
  }

  @Override
  public boolean equals(Object other) {
    // An identical reference skips the checks; any other object must be a LinacRms with a
    // bitwise-equal float.
    if (this != other) {
      if (!(other instanceof LinacRms)) {
        return false;
      }

      if (Float.compare(this.value, ((LinacRms) other).value) != 0) {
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
