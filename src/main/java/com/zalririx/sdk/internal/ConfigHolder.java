/*
 * Declares no fields or methods; only the type and its default constructor exist.
 */
package com.zalririx.sdk.internal;

public final class ConfigHolder {
}
