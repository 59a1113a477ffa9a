/*
 * Exposes the shared Constants singleton through an implicitly static final interface field.
 */
package com.zalririx.sdk.internal;

public interface ConstantsHolder {
	Constants CONSTANTS = Constants.INSTANCE;
}
