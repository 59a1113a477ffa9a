/*
 * Mutable holder of a running count and three float components, compared and hashed field by
 * field.
 */
package com.zalririx.sdk.internal;

public final class Accumulator {
   public int count = 0;
   public float x = 0.0F;
   public float y = 0.0F;
   public float z = 0.0F;

   @Override
   public boolean equals(Object other) {
      if (this == other) {
         return true;
      }
      if (!(other instanceof Accumulator)) {
         return false;
      }
      Accumulator that = (Accumulator) other;
      // Float.compare treats NaN as equal to NaN and 0.0f as different from -0.0f, which keeps
      // equals consistent with the Float.hashCode values used below.
      if (Float.compare(x, that.x) != 0) {
         return false;
      }
      if (Float.compare(y, that.y) != 0) {
         return false;
      }
      if (Float.compare(z, that.z) != 0) {
         return false;
      }
      return count == that.count;
   }

   @Override
   public int hashCode() {
      // Folds x, y, z and then count, multiplying by 31 between steps; because the fields are
      // public and mutable, changing one changes the hash of an object already stored in a
      // hash-based collection.
      int result = Float.hashCode(x) * 31;
      result = (Float.hashCode(y) + result) * 31;
      result = (Float.hashCode(z) + result) * 31;
      return Integer.hashCode(count) + result;
   }

   @Override
   public String toString() {
      return "Accumulator(x=" + x + ", y=" + y + ", z=" + z + ", count=" + count + ")";
   }
}
