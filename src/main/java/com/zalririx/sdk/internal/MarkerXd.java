/*
 * Has no members; implementing it changes no behaviour, only the type.
 */
package com.zalririx.sdk.internal;

public interface MarkerXd {
}
