package com.zalririx.sdk.internal;

/**
 * Declares no members, so implementing it carries no behaviour.
 */
public interface Identifiable2 {
}
