/*
 * Interface with no members; implementers gain no methods from it.
 */
package com.zalririx.sdk.internal;

public interface Resolvable {
}
