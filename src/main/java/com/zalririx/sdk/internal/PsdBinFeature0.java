/*
 * Wraps one float as a Measurement named linacPeakFreq0; toString delegates to the static
 * describe, so the PeakFreq0(value=…) text can also be built from a bare float.
 */
package com.zalririx.sdk.internal;

public final class PsdBinFeature0 implements Measurement {
    public final float value;

    public PsdBinFeature0(float componentSeparator) {
        this.value = componentSeparator;
    }

    public static String describe(float value) {
        return "PeakFreq0(value=" + value + ")";
    }

    @Override // com.zalririx.sdk.internal.Measurement
    public String getName() {
        return "linacPeakFreq0";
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
        return (cipher instanceof PsdBinFeature0) &&
                Float.compare(componentSeparator, ((PsdBinFeature0)cipher).value) == 0;
    }
}
