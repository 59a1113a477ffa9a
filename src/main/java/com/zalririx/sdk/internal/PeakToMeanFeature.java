/*
 * Wraps one float as a Measurement named linacImpulseFactor; toString delegates to the static
 * describe, so the ImpulseFactor(value=…) text can also be built from a bare float.
 */
package com.zalririx.sdk.internal;

public final class PeakToMeanFeature implements Measurement {
    public final float value;

    public PeakToMeanFeature(float componentSeparator) {
        this.value = componentSeparator;
    }

    public static String describe(float value) {
        return "ImpulseFactor(value=" + value + ")";
    }

    @Override // com.zalririx.sdk.internal.Measurement
    public String getName() {
        return "linacImpulseFactor";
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
        return (cipher instanceof PeakToMeanFeature) &&
                Float.compare(componentSeparator, ((PeakToMeanFeature)cipher).value) == 0;
    }
}
