/*
 * Wraps one float as a Measurement named linacMean; toString goes through the static describe, so
 * the Mean(value=…) text can also be built from a bare float without an instance.
 */
package com.zalririx.sdk.internal;

public final class MeanFeature implements Measurement {
    public final float value;

    public MeanFeature(float componentSeparator) {
        this.value = componentSeparator;
    }

    public static String describe(float value) {
        return "Mean(value=" + value + ")";
    }

    @Override // com.zalririx.sdk.internal.Measurement
    public String getName() {
        return "linacMean";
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
     * Float.compare treats NaN as equal to NaN and 0.0f as unequal to -0.0f, in step with
     * Float.hashCode.
     */
    @Override
    public boolean equals(Object cipher) {
        float componentSeparator = this.value;
        return (cipher instanceof MeanFeature) &&
                Float.compare(componentSeparator, ((MeanFeature)cipher).value) == 0;
    }
}
