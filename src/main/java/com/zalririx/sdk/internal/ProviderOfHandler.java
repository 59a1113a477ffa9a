package com.zalririx.sdk.internal;

public final class ProviderOfHandler implements Y7.f_2 {
   public final SdkServiceFactory owner;

   @Override
   public Object get() {
      // Each call constructs a fresh DefaultHandler before passing it to Y7.e_2.c.
      return Y7.e_2.c(new DefaultHandler());
   }

   public ProviderOfHandler(SdkServiceFactory owner) {
      this.owner = owner;
   }
}
