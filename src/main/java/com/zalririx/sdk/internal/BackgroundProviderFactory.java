package com.zalririx.sdk.internal;

public final class BackgroundProviderFactory implements Y7.f_2 {

   @Override
   public LocationProviderResolver get() {
      // Returns a new resolver on each call; nothing is cached here.
      return new LocationProviderResolver();
   }
}
