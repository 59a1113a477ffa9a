/*
 * Flow collector that casts each emitted value to TokenAndHeaders, logs a debug line and hands the
 * value to ZalririxSdkImpl.applyTokenAndHeaders.
 */
package com.zalririx.sdk.internal;

import com.zalririx.sdk.api.http.TokenAndHeaders;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.flow.FlowCollector;

/**
 * Forwards every received token update to the SDK.
 */
public final class TokenUpdateCollector implements FlowCollector {
   public final ZalririxSdkImpl impl;

   public final Unit onUpdate(TokenAndHeaders value) {
      SdkLog.debug("ZalririxSdkImpl", "RotatingAuthorizationStyle updates received");
      this.impl.applyTokenAndHeaders(value);
      return Unit.INSTANCE;
   }

   @Override
   public final Object emit(Object value, Continuation continuation) {
      // The cast throws ClassCastException if the flow emits anything other than TokenAndHeaders;
      // the method returns Unit without suspending.
      return onUpdate((TokenAndHeaders) value);
   }

   public TokenUpdateCollector(ZalririxSdkImpl impl) {
      this.impl = impl;
   }
}
