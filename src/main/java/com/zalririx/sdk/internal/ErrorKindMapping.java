/*
 * Builds at class load an array indexed by ErrorResponseInternal.Kind ordinal that gives
 * NETWORK_ERROR case 1 and NOT_FOUND_ERROR case 2. Every other kind keeps 0, and a constant absent
 * at run time is skipped through the caught NoSuchFieldError.
 */
package com.zalririx.sdk.internal;

import com.zalririx.sdk.internal.adapters.https.model.ErrorResponseInternal;

/**
 * Switch table for {@link ErrorResponseInternal.Kind}.
 */
public abstract class ErrorKindMapping {
   public static final int[] $SwitchMap$com$zalririx$sdk$internal$adapters$https$model$ErrorResponseInternal$Kind;

   static {
      int[] mapping = new int[ErrorResponseInternal.Kind.values().length];
      try {
         mapping[ErrorResponseInternal.Kind.NETWORK_ERROR.ordinal()] = 1;
      } catch (NoSuchFieldError e) {}
      try {
         mapping[ErrorResponseInternal.Kind.NOT_FOUND_ERROR.ordinal()] = 2;
      } catch (NoSuchFieldError e) {}
      $SwitchMap$com$zalririx$sdk$internal$adapters$https$model$ErrorResponseInternal$Kind = mapping;
   }
}
