/*
 * Wraps a flow of device tickets and, when collected, passes on only tickets whose orderItem is
 * non-null; every other ticket is dropped without error.
 */
package at.talrerix.ts.features.deviceTickets

import at.talrerix.ts.data.models.ui.deviceTicket.GeneralDeviceTicket
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Passes on only the tickets that carry an order item.
 */
class DeviceTicketFlow(
    private val flow: Flow<GeneralDeviceTicket>,
) : Flow<GeneralDeviceTicket> {
    override suspend fun collect(collector: FlowCollector<GeneralDeviceTicket>) {
        // Each upstream ticket gets a new FilteredFlowCollector around the caller's collector,
        // which makes the null check and forwards the ticket.
        flow.collect { downstream ->
            return@collect FilteredFlowCollector(collector).emit(downstream)
        }
    }

    private class FilteredFlowCollector(private val downstream: FlowCollector<GeneralDeviceTicket>) :
        FlowCollector<GeneralDeviceTicket> {
        override suspend fun emit(value: GeneralDeviceTicket) {
            if (value.orderItem != null) {
                downstream.emit(value)
            }
        }
    }
}
