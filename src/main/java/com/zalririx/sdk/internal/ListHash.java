/*
 * Combines a list's hash with an offset and a factor in int arithmetic, which wraps on overflow.
 */
package com.zalririx.sdk.internal;

import java.util.List;

public abstract class ListHash {

   public static int combineHash(List list, int offset, int factor) {
      return (list.hashCode() + offset) * factor;
   }
}
