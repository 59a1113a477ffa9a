/*
 * Hosts a two-tab screen over a ViewPager2. onViewCreated builds the page fragments, hands them to
 * TicketPagerAdapter, and then attaches a TabLayoutMediator. The mediator calls configureTab for
 * each position to set the tab's id, label text and icon. The adapter must be set before attach(),
 * because the mediator reads the adapter's pages.
 */
package at.talrerix.ts.features.myTickets.myTicket

import android.os.Bundle
import android.view.View
import at.talrerix.ts.R
import app.binding.TabsBinding2
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import androidx.core.content.ContextCompat
import at.talrerix.ts.features.base.BaseFragment
import app.tickets.infocards.TicketInfoCardFragment
import javax.inject.Inject
import labels.Labels
import tickets.TicketsFragment

class MyTicketFragment : BaseFragment(R.layout.fragment_my_ticket) {

    @Inject
    lateinit var labels: Labels

    /**
     * Only positions 0 and 1 are handled; any other position leaves the tab with its defaults.
     */
    private fun configureTab(fragment: MyTicketFragment, tab: TabLayout.Tab, position: Int) {
        when (position) {
            0 -> {
                tab.setId(R.id.ticketCurrent)
                tab.setText(fragment.labels["tickets.current.tab.text"])
                tab.setIcon(ContextCompat.getDrawable(fragment.requireContext(), R.drawable.color_primary))
            }

            1 -> {
                tab.setId(R.id.ticketArchive)
                tab.setText(fragment.labels["tickets.archive.tab.text"])
                tab.setIcon(ContextCompat.getDrawable(fragment.requireContext(), R.drawable.color_secondary))
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val binding = TabsBinding2.bind(view)

        val viewPager2 = binding.viewPager
        // The list order decides which page each tab shows: index 0 sits under the ticketCurrent
        // tab and index 1 under the ticketArchive tab.
        val fragments = listOf(
            TicketsFragment(),
            TicketInfoCardFragment()
        )
        viewPager2.adapter = TicketPagerAdapter(this, fragments)

        val tabLayout = binding.tabLayout
        TabLayoutMediator(tabLayout, binding.viewPager) { tab, position ->
            configureTab(this, tab, position)
        }.attach()
    }
}
