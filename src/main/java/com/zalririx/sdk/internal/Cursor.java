/*
 * Holds mutable start and end ints and a byte type, set directly with no range checks.
 */
package com.zalririx.sdk.internal;

public final class Cursor {
   public int start;
   public int end;
   public byte type;
}
