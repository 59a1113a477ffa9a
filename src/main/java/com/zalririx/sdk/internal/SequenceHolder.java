/*
 * Holds one public static long field that any code can read or write.
 */
package com.zalririx.sdk.internal;

public abstract class SequenceHolder {
    public static long sequence;
}
