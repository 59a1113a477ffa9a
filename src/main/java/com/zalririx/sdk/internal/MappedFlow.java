/*
 * Flow that, on each collect, wraps the downstream collector in a MappedFlowDownstream and
 * collects the upstream into it.
 */
package com.zalririx.sdk.internal;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowCollector;

public final class MappedFlow implements Flow {
   public final Flow upstream;

   @Override
   public Object collect(final FlowCollector flowCollector, final Continuation continuation) {
      Object result = upstream.collect(new MappedFlowDownstream(flowCollector), continuation);
      // Returns COROUTINE_SUSPENDED unchanged so the caller suspends; otherwise Unit marks
      // completion.
      return result == IntrinsicsKt.getCOROUTINE_SUSPENDED() ? result : Unit.INSTANCE;
   }

   public MappedFlow(Flow upstream) {
      this.upstream = upstream;
   }
}
