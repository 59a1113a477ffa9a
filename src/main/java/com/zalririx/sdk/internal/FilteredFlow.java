/*
 * Flow that, on each collect, wraps the downstream collector together with the stored list in a
 * FilteredFlowDownstream and collects the upstream into it.
 */
package com.zalririx.sdk.internal;

import java.util.ArrayList;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowCollector;

public final class FilteredFlow implements Flow {
   public final Flow upstream;
   /**
    * The same ArrayList instance is handed to every FilteredFlowDownstream this flow creates.
    */
   public final ArrayList list;

   @Override
   public Object collect(final FlowCollector flowCollector, final Continuation continuation) {
      Object result = upstream.collect(new FilteredFlowDownstream(flowCollector, list), continuation);
      // A suspended collection returns COROUTINE_SUSPENDED unchanged; completion otherwise yields
      // Unit.
      if (result == IntrinsicsKt.getCOROUTINE_SUSPENDED()) {
         return result;
      }
      return Unit.INSTANCE;
   }

   public FilteredFlow(Flow upstream, ArrayList list) {
      this.upstream = upstream;
      this.list = list;
   }
}
