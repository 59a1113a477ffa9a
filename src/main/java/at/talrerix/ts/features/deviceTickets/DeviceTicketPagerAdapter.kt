/*
 * Builds one ViewPager2 page per device ticket of a GeneralDeviceTicket. Each page is a
 * DeviceTicketFragment that gets only the ticket id and the multi-ticket flag.
 */
package at.talrerix.ts.features.deviceTickets

import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import at.talrerix.ts.data.models.ui.deviceTicket.GeneralDeviceTicket

class DeviceTicketPagerAdapter(
    parentFragment: Fragment,
    generalDeviceTicket: GeneralDeviceTicket,
    private val multiTicket: Boolean,
) : FragmentStateAdapter(parentFragment) {
    private val orderItem = generalDeviceTicket.orderItem
    private val displayModels = generalDeviceTicket.deviceTickets
    /**
     * If the ticket has no order item, this list is empty, so getItemCount returns 0 and no pages
     * are built. Each entry pairs one display model with the same shared order item.
     */
    private val ticketItems =
        orderItem?.let { item ->
            displayModels.map { deviceTicket -> DeviceTicketInfo(deviceTicket = deviceTicket, orderItemEntity = item) }
        } ?: emptyList()

    override fun createFragment(position: Int): Fragment =
        DeviceTicketFragment.newInstance(
            deviceTicketId = ticketItems[position].deviceTicket.id,
            isMultiTicket = multiTicket,
        )

    override fun getItemCount(): Int = ticketItems.size
}
