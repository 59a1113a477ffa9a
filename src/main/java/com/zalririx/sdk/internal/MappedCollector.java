/*
 * Flow over a MutableSharedFlow: each collect wraps the downstream collector in a
 * MappedCollectorDownstream and collects the shared flow into it.
 */
package com.zalririx.sdk.internal;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowCollector;

public final class MappedCollector implements Flow {
   public final kotlinx.coroutines.flow.MutableSharedFlow upstream;

   @Override
   public Object collect(final FlowCollector flowCollector, final Continuation continuation) {
      Object result = upstream.collect(new MappedCollectorDownstream(flowCollector), continuation);
      // A suspended upstream collection returns COROUTINE_SUSPENDED unchanged; any other result is
      // reported as Unit.
      return result == IntrinsicsKt.getCOROUTINE_SUSPENDED() ? result : Unit.INSTANCE;
   }

   public MappedCollector(kotlinx.coroutines.flow.MutableSharedFlow upstream) {
      this.upstream = upstream;
   }
}
