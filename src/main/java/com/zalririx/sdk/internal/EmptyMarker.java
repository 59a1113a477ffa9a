/*
 * Declares only an empty public constructor and holds no state.
 */
package com.zalririx.sdk.internal;

public final class EmptyMarker  {

  public EmptyMarker() {}
}
