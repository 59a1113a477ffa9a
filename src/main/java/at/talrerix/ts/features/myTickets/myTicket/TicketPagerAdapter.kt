/*
 * Serves ViewPager2 pages from a list of fragments passed in. Positions 0 and 1 return list
 * entries, and any other position returns an empty Fragment.
 */
package at.talrerix.ts.features.myTickets.myTicket

import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter

class TicketPagerAdapter(
    parentFragment: Fragment,
    private val fragments: List<Fragment>
) : FragmentStateAdapter(parentFragment) {

    /**
     * The count is fixed at 2 whatever the list size, so the list needs at least two entries.
     */
    override fun getItemCount(): Int = 2

    override fun createFragment(position: Int): Fragment {
        return when (position) {
            in 0..1 -> {
                fragments[position]
            }

            else -> Fragment()
        }
    }
}
