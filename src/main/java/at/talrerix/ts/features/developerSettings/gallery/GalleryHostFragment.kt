/*
 * Shows a two-tab pager whose pages and tab labels both come from one list of pairs, so tab order
 * and page order stay in step.
 */
package at.talrerix.ts.features.developerSettings.gallery

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import app.binding.TabsBinding
import at.talrerix.ts.R
import com.google.android.material.tabs.TabLayoutMediator

class GalleryHostFragment : Fragment(R.layout.tabs) {
    lateinit var binding : TabsBinding

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding = TabsBinding.bind(view)
        // The boolean is each page's past flag: "Current" gets false and "Past" gets true.
        val tabs = listOf(
            "Current" to false,
            "Past" to true)
        binding.viewPager.adapter = GalleryPagerAdapter(tabs.map { it.second }, this)
        TabLayoutMediator(binding.tabLayout, binding.viewPager) { tab, position ->
            tab.text = tabs[position].first
        }.attach()
    }
}
