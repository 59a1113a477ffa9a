/*
 * Feeds a ViewPager2 from a mixed list held by an AsyncListDiffer. Int items become
 * DiscountCardFragment2 pages and String items become DiscountCardFragment pages. getItemId and
 * containsItem share itemIdOf, so FragmentStateAdapter can match kept fragments to items after a
 * list change.
 */
package at.talrerix.ts.features.discountCards

import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.AsyncListDiffer
import androidx.recyclerview.widget.DiffUtil
import androidx.viewpager2.adapter.FragmentStateAdapter

class DiscountCardsAdapter(parentFragment: Fragment) : FragmentStateAdapter(parentFragment) {

    private val differ = AsyncListDiffer(this, DiffCallback())

    override fun getItemCount() = differ.currentList.size

    override fun getItemId(position: Int): Long = itemIdOf(differ.currentList[position])

    override fun containsItem(itemId: Long): Boolean = differ.currentList.any { itemIdOf(it) == itemId }

    /**
     * Ints keep bit 32 clear and all other items set it, so an Int and a String never share an id.
     * For example, Int 5 gives 5, Int -1 gives 4294967295, and a String with hashCode 5 gives
     * 4294967301.
     */
    private fun itemIdOf(item: Any): Long = when (item) {
        is Int -> item.toLong() and 0xFFFFFFFFL
        else -> (1L shl 32) or (item.hashCode().toLong() and 0xFFFFFFFFL)
    }

    /**
     * Any item type other than Int or String throws IllegalArgumentException.
     */
    override fun createFragment(position: Int): Fragment {
        return when (val item = differ.currentList[position]) {
            is Int -> DiscountCardFragment2.newInstance(item)
            is String -> DiscountCardFragment.newInstance(item)
            else -> throw IllegalArgumentException("List should contain only integers and strings")
        }
    }

    /**
     * The callback runs only after the differ commits the new list, so work that depends on
     * positions belongs inside it.
     */
    fun submitList(discountCards: List<Any>, commitCallback: () -> Unit) {
        differ.submitList(discountCards) { commitCallback() }
    }

    private class DiffCallback : DiffUtil.ItemCallback<Any>() {
        override fun areItemsTheSame(oldItem: Any, newItem: Any): Boolean = when {
            // Items of different types are never the same item.
            oldItem is Int && newItem is Int -> oldItem == newItem
            oldItem is String && newItem is String -> oldItem == newItem
            else -> false
        }

        override fun areContentsTheSame(oldItem: Any, newItem: Any) = oldItem == newItem
    }
}
