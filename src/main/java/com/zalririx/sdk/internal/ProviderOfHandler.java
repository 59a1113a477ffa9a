package com.zalririx.sdk.internal;

public final class ProviderOfHandler implements dagger.internal.Provider {
   public final SdkServiceFactory owner;

   @Override
   public Object get() {
      // Each call constructs a fresh UuidSource before passing it to dagger.internal.Preconditions.checkNotNullFromProvides.
      return dagger.internal.Preconditions.checkNotNullFromProvides(new UuidSource());
   }

   public ProviderOfHandler(SdkServiceFactory owner) {
      this.owner = owner;
   }
}
