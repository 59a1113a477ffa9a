/*
 * Singleton serializer for Ticket that extends SerializerWrapper and passes it the TicketRest
 * serializer.
 */
package com.zalririx.sdk.internal;

import com.zalririx.sdk.internal.services.tracking.domain.TicketRest;

public final class TicketRestSerializer extends SerializerWrapper<com.zalririx.sdk.api.services.tracking.domain.Ticket> {
    public static final TicketRestSerializer INSTANCE = new TicketRestSerializer();
    public TicketRestSerializer() {
        super(TicketRest.Companion.serializer());
    }
}
