/*
 * Dagger provider returning a new, empty PositionHolder on every get, after Dagger's non-null
 * check on the provided value.
 */
package com.zalririx.sdk.internal;

public final class ProviderOfPositionHolder implements dagger.internal.Provider {
   public final SdkServiceFactory owner;

   @Override
   public Object get() {
      return dagger.internal.Preconditions.checkNotNullFromProvides(new PositionHolder());
   }

   public ProviderOfPositionHolder(SdkServiceFactory owner) {
      this.owner = owner;
   }
}
