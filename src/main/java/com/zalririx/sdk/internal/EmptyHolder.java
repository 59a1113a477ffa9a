/*
 * Has only an explicit public no-argument constructor, which does nothing.
 */
package com.zalririx.sdk.internal;

public final class EmptyHolder {

  public EmptyHolder() {}
}
