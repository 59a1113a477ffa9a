/*
 * Dagger provider returning a new LocationProviderResolver on every get call.
 */
package com.zalririx.sdk.internal;

public final class BackgroundProviderFactory implements dagger.internal.Provider {

   @Override
   public LocationProviderResolver get() {
      return new LocationProviderResolver();
   }
}
