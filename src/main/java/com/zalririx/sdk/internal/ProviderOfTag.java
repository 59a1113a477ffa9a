package com.zalririx.sdk.internal;

public final class ProviderOfTag implements Y7.f_2 {
   public final SdkServiceFactory owner;

   @Override
   public Object get() {
      // Every call passes the same DefaultTag singleton rather than a new object.
      return Y7.e_2.c(DefaultTag.INSTANCE);
   }

   public ProviderOfTag(SdkServiceFactory owner) {
      this.owner = owner;
   }
}
