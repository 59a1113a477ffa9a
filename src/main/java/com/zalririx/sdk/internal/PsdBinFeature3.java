/*
 * Wraps one float as a Measurement named linacPeakFreq3; toString delegates to the static
 * describe, so the PeakFreq3(value=…) text can also be built from a bare float.
 */
package com.zalririx.sdk.internal;

public final class PsdBinFeature3 implements Measurement {
    public final float value;

    public PsdBinFeature3(float componentSeparator) {
        this.value = componentSeparator;
    }

    public static String describe(float value) {
        return "PeakFreq3(value=" + value + ")";
    }

    @Override // com.zalririx.sdk.internal.Measurement
    public String getName() {
        return "linacPeakFreq3";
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
        return describe(this.value);
    }

    /**
     * Float.compare treats NaN as equal to NaN and 0.0f as unequal to -0.0f, matching
     * Float.hashCode, so equal instances always hash alike.
     */
    @Override
    public boolean equals(Object cipher) {
        float componentSeparator = this.value;
        return (cipher instanceof PsdBinFeature3) &&
                Float.compare(componentSeparator, ((PsdBinFeature3)cipher).value) == 0;
    }
}
