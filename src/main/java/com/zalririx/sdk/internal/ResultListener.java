/*
 * Two callbacks: onComplete with no arguments, and onResult receiving a Unit-returning Function0.
 */
package com.zalririx.sdk.internal;

public interface ResultListener {
    void onComplete();
    void onResult(kotlin.jvm.functions.Function0<kotlin.Unit> loggingFunction);
}
