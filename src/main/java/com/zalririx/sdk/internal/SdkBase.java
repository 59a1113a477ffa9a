/*
 * Empty abstract base class with no fields or methods.
 */
package com.zalririx.sdk.internal;

public abstract class SdkBase {

}
