/*
 * Returns the TelemetryEventRest serializer, always the TelemetryEventRestSerializer.INSTANCE
 * object.
 */
package com.zalririx.sdk.internal;

import kotlinx.serialization.KSerializer;

public final class InputSerializers {

    public final KSerializer<TelemetryEventRest> serializer() {
        return TelemetryEventRestSerializer.INSTANCE;
    }
}
