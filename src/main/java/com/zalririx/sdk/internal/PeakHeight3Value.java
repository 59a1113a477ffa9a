/*
 * Immutable measurement wrapping one float, reported as linacPeakHeight3; its equality, hash and
 * text all come from that float.
 */
package com.zalririx.sdk.internal;

public final class PeakHeight3Value implements Measurement {
    public final float value;

    public PeakHeight3Value(float f) {
        this.value = f;
    }

    // Text form of a wrapped value, as returned by toString().
    public static String format(float f) {
        // A value of 0.5f yields PeakHeight3(value=0.5).
        return "PeakHeight3(value=" + f + ")";
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // Comparing with Float.compare instead of == treats NaN as equal to itself and separates
        // the two zeros, which keeps equals in step with Float.hashCode.
        return (obj instanceof PeakHeight3Value) && Float.compare(this.value, ((PeakHeight3Value) obj).value) == 0;
    }

    @Override // com.zalririx.sdk.internal.Measurement
    public String getName() {
        return "linacPeakHeight3";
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
