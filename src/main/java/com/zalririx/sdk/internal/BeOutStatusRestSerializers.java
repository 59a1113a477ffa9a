/*
 * Returns the shared BeOutStatusRestSerializer singleton as the kotlinx.serialization serializer
 * for BeOutHttpAdapterImpl$BeOutStatusRest values.
 */
package com.zalririx.sdk.internal;

import com.zalririx.sdk.internal.services.beout.BeOutHttpAdapterImpl$BeOutStatusRest;

public final class BeOutStatusRestSerializers {

    public final kotlinx.serialization.KSerializer<BeOutHttpAdapterImpl$BeOutStatusRest> serializer() {
        return BeOutStatusRestSerializer.INSTANCE;
    }
}
