package com.zalririx.sdk.internal;

public final class ProviderOfPositionHolder implements Y7.f_2 {
   public final SdkServiceFactory owner;

   @Override
   public Object get() {
      // Each call builds a new PositionHolder with index 0 and null position.
      return Y7.e_2.c(new PositionHolder());
   }

   public ProviderOfPositionHolder(SdkServiceFactory owner) {
      this.owner = owner;
   }
}
