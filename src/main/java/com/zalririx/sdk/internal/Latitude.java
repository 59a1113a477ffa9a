/*
 * Latitude in degrees as a value type. The constructor rejects NaN and anything outside -90 to 90.
 * Equality uses Double.compare, so 0.0 and -0.0 differ, as do their hash codes.
 */
package com.zalririx.sdk.internal;

public final class Latitude {

    public final double angle;

    public Latitude(double angle) {
        super();
        this.angle = angle;
        // Checked first so that NaN gets its own message; the range check would reject it anyway,
        // since every comparison with NaN is false.
        if (Double.isNaN(angle)) {
            throw new IllegalArgumentException("angle is not a number");
        }
        LatitudeValidator.validateLatitude(angle);
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        } else if (!(other instanceof Latitude)) {
            return false;
        } else {
            return Double.compare(this.angle, ((Latitude) other).angle) == 0;
        }
    }

    @Override
    public final int hashCode() {
        return Double.hashCode(this.angle);
    }

    @Override
    public final String toString() {
        return "Latitude(angle=" + this.angle + ")";
    }

}
