/*
 * Wraps one float as a Measurement named linacClearanceFactor; toString delegates to the static
 * describe, so the ClearanceFactor(value=…) text can also be built from a bare float without an
 * instance.
 */
package com.zalririx.sdk.internal;

public final class SpectralRatioFeature implements Measurement {
    public final float value;

    public SpectralRatioFeature(float componentSeparator) {
        this.value = componentSeparator;
    }

    public static String describe(float value) {
        return "ClearanceFactor(value=" + value + ")";
    }

    @Override // com.zalririx.sdk.internal.Measurement
    public String getName() {
        return "linacClearanceFactor";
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
        return (cipher instanceof SpectralRatioFeature) &&
                Float.compare(componentSeparator, ((SpectralRatioFeature)cipher).value) == 0;
    }
}
