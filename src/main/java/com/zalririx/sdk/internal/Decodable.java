/*
 * Empty interface with no members; implementing it adds no behaviour.
 */
package com.zalririx.sdk.internal;

public interface Decodable {
}
