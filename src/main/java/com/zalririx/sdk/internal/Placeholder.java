/*
 * Holds no state; only an empty public constructor is declared.
 */
package com.zalririx.sdk.internal;

public final class Placeholder {
  public Placeholder(){
  }
}
