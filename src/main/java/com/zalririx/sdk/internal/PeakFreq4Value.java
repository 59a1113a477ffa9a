/*
 * Immutable measurement holding one float and reported under the name linacPeakFreq4; equality,
 * hashing and text are all derived from that float.
 */
package com.zalririx.sdk.internal;

public final class PeakFreq4Value implements Measurement {
    public final float value;

    public PeakFreq4Value(float f) {
        this.value = f;
    }

    // Text form of a wrapped value, as returned by toString().
    public static String format(float f) {
        // For 2.5f this yields PeakFreq4(value=2.5).
        return "PeakFreq4(value=" + f + ")";
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // Unlike ==, Float.compare treats two NaN values as equal and keeps 0.0f and -0.0f apart,
        // which agrees with the Float.hashCode used below.
        return (obj instanceof PeakFreq4Value) && Float.compare(this.value, ((PeakFreq4Value) obj).value) == 0;
    }

    @Override // com.zalririx.sdk.internal.Measurement
    public String getName() {
        return "linacPeakFreq4";
    }

    @Override // com.zalririx.sdk.internal.Measurement
    public float getValue() {
        return this.value;
    }

    @Override
    public int hashCode() {
        return Float.hashCode(this.value);
    }

    @Override
    public String toString() {
        return format(this.value);
    }
}
