/*
 * Immutable longitude whose constructor throws IllegalArgumentException for NaN and for any angle
 * outside -180 to 180, both ends included.
 */
package com.zalririx.sdk.internal;

public final class Longitude {

    public final double angle;

    public Longitude(double angle) {
        this.angle = angle;
        if (Double.isNaN(angle)) {
            throw new IllegalArgumentException("angle is not a number");
        } else if ((double) -180 > angle || (double) 180 < angle) {
            throw new IllegalArgumentException("angle is out or range");
        }
    }

    @Override
    public String toString() {
        return "Longitude(angle=" + this.angle + ")";
    }

    @Override
    public int hashCode() {
        return Double.hashCode(this.angle);
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof Longitude)) {
            return false;
        }
        // Double.compare treats 0.0 and -0.0 as unequal, which matches Double.hashCode.
        return Double.compare(this.angle, ((Longitude) other).angle) == 0;
    }
}
