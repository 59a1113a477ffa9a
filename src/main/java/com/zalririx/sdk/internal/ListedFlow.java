/*
 * Flow that, on each collect, pairs the downstream collector with the stored list in a
 * ListedFlowDownstream and collects the upstream into that wrapper.
 */
package com.zalririx.sdk.internal;

import java.util.ArrayList;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowCollector;

public final class ListedFlow implements Flow {
   public final Flow upstream;
   /**
    * One ArrayList instance, given at construction, is passed to every ListedFlowDownstream this
    * flow creates.
    */
   public final ArrayList list;

   @Override
   public Object collect(final FlowCollector flowCollector, final Continuation continuation) {
      Object result = upstream.collect(new ListedFlowDownstream(flowCollector, list), continuation);
      // COROUTINE_SUSPENDED is returned unchanged so the caller suspends; any other result becomes
      // Unit.
      return result == IntrinsicsKt.getCOROUTINE_SUSPENDED() ? result : Unit.INSTANCE;
   }

   public ListedFlow(Flow upstream, ArrayList list) {
      this.upstream = upstream;
      this.list = list;
   }
}
