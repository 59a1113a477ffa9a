/*
 * Throws IllegalArgumentException unless -90 <= degree <= 90, bounds included: 90.0 passes and
 * 90.5 throws.
 */
package com.zalririx.sdk.internal;

public abstract class LatitudeValidator {

    public static void validateLatitude(double degree) {
        double angle = degree;
        boolean inRange = -90.0D <= degree && degree <= 90.0D;
        if (!inRange) {
            String message = "angle is out of range: " + angle;
            throw new IllegalArgumentException(message.toString());
        }
    }
}
