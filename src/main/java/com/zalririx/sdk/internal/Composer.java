package com.zalririx.sdk.internal;

/**
 * Has no fields and no methods, so instances carry no data.
 */
public final class Composer {
}
