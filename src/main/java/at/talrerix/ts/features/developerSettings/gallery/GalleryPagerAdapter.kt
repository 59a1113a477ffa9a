/*
 * Builds one TicketGalleryFragment per flag in the list, so the page count equals the list size
 * and page N gets flag N as its past setting.
 */
package at.talrerix.ts.features.developerSettings.gallery

import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter

class GalleryPagerAdapter(
    private val fragmentList: List<Boolean>,
    parentFragment: Fragment
) : FragmentStateAdapter(parentFragment) {
    override fun getItemCount() = fragmentList.size
    override fun createFragment(position: Int): Fragment {
        return TicketGalleryFragment.Factory.newInstance(fragmentList[position])
    }
}
