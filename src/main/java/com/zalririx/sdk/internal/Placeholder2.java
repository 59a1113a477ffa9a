/*
 * Stateless class with only an empty public constructor and no behaviour.
 */
package com.zalririx.sdk.internal;

public final class Placeholder2 {
    public Placeholder2() {
    }
}
