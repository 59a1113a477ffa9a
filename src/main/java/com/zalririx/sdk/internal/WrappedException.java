/*
 * Checked exception whose only content is the Throwable given as its cause.
 */
package com.zalririx.sdk.internal;

public final class WrappedException extends Exception {
    public WrappedException(Throwable obj) {
        super(obj);
    }
}
