/*
 * Dagger provider that returns the shared DefaultTag.INSTANCE from every get, checked non-null
 * through Dagger's provides precondition.
 */
package com.zalririx.sdk.internal;

public final class ProviderOfTag implements dagger.internal.Provider {
   public final SdkServiceFactory owner;

   @Override
   public Object get() {
      return dagger.internal.Preconditions.checkNotNullFromProvides(DefaultTag.INSTANCE);
   }

   public ProviderOfTag(SdkServiceFactory owner) {
      this.owner = owner;
   }
}
