/*
 * Declares no members; implementing it only tags a class with this type.
 */
package com.zalririx.sdk.internal;

public interface Marker6 {
}
