/*
 * Mutable pair of an int index and a PositionEvent, which start as 0 and null.
 */
package com.zalririx.sdk.internal;

import com.zalririx.sdk.internal.domains.events.PositionEvent;

public final class PositionHolder {
   public int index;
   public PositionEvent position;
}
