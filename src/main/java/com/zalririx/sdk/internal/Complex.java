/*
 * Immutable pair of doubles with value equality: two instances are equal when both parts match
 * under Double.compare, and hashCode mixes them as hash(real) * 31 + hash(imag).
 */
package com.zalririx.sdk.internal;

public final class Complex {
    public final double real;
    public final double imag;

    public Complex(double real, double imag) {
        this.real = real;
        this.imag = imag;
    }

    @Override
    public int hashCode() {
        return Double.hashCode(this.real) * 31 + Double.hashCode(this.imag);
    }

    @Override
    public String toString() {
        return "Complex(real=" + this.real + ", imag=" + this.imag + ')';
    }

    /**
     * Double.compare makes Complex(0.0, 0.0) differ from Complex(-0.0, 0.0), while Complex(NaN,
     * 1.0) equals another Complex(NaN, 1.0).
     */
    @Override
    public boolean equals(Object cipher) {
        if (this != cipher) {
            if (!(cipher instanceof Complex)) {
                return false;
            }
            Complex abstractIntIterator = (Complex) cipher;
            if (Double.compare(this.real, abstractIntIterator.real) != 0) {
                return false;
            }
            if (Double.compare(this.imag, abstractIntIterator.imag) != 0) {
                return false;
            }
        }
        return true;
    }
}
