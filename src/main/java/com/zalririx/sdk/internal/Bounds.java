/*
 * Mutable holder of two ranges; each bound starts at negative infinity until assigned.
 */
package com.zalririx.sdk.internal;

public final class Bounds {
    public double minX = Double.NEGATIVE_INFINITY;
    public double maxX = Double.NEGATIVE_INFINITY;
    public double minY = Double.NEGATIVE_INFINITY;
    public double maxY = Double.NEGATIVE_INFINITY;
}
