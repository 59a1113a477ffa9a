/*
 * Returns the shared SerializedPayloadSerializer instance as the kotlinx serializer for
 * SerializedPayload.
 */
package com.zalririx.sdk.internal;

import kotlinx.serialization.KSerializer;

public final class Companion2 {

   public final KSerializer<SerializedPayload> serializer() {
      return SerializedPayloadSerializer.INSTANCE;
   }
}
