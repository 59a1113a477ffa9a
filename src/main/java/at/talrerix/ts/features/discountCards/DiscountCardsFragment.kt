/*
 * Shows discount cards as swipeable pages in a bottom sheet. The view model loads them from the
 * nav arguments. Its card-id, error and loading LiveData drive which of pager, error layout and
 * progress bar is visible. The cards field is set by updateCards and read by the page-change
 * callback and the arrow buttons, so the title and arrows always reflect the latest list. The view
 * model's timer runs only between onResume and onPause.
 */
package at.talrerix.ts.features.discountCards

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.navArgs
import androidx.viewpager2.widget.ViewPager2
import app.binding.ToolbarPagerBinding
import at.talrerix.ts.R
import at.talrerix.ts.features.base.BaseBottomSheetFragment
import at.talrerix.ts.views.custom.BottomSheetSetup
import javax.inject.Inject
import labels.Labels

class DiscountCardsFragment : BaseBottomSheetFragment(), BottomSheetSetup {
    @Inject
    lateinit var labels: Labels
    lateinit var binding: ToolbarPagerBinding
    private val navArgs: DiscountCardsFragmentArgs by navArgs()
    private val viewModel: DiscountCardsViewModel by viewModels()
    private var cards: List<Any> = listOf()
    /**
     * Lazy, so the adapter is created when onViewCreated first assigns it to the pager.
     */
    private val adapter by lazy { createAdapter() }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View = inflater.inflate(R.layout.discount_cards, container, false)

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?,
    ) {
        super.onViewCreated(view, savedInstanceState)
        setupBottomSheetBehaviour(requireContext(), view.parent as View, 0.9)
        binding = ToolbarPagerBinding.bind(view)
        binding.errorLayout.setRetryListener { retry(it) }
        binding.viewPager.adapter = adapter
        // The load starts on every view creation. retry repeats it with the same three arguments.
        viewModel.loadDiscountCards(
            kkmsIdsJson = navArgs.kkmsCardIds,
            orderPartIdsJson = navArgs.orderPartIds,
            includeUserAddedCards = navArgs.includeUserAddedCards,
        )
        binding.toolbar.setCloseButtonAction { close() }
        disableNestedScrolling(binding.viewPager)
        binding.viewPager.registerOnPageChangeCallback(
            object : ViewPager2.OnPageChangeCallback() {
                override fun onPageSelected(position: Int) {
                    super.onPageSelected(position)
                    // For example, selecting position 0 of 3 cards formats the label with 1 and 3.
                    // The accessible text gets the same numbers.
                    binding.titleText.text = labels.format("discountCard.title.text", position + 1, cards.size)
                    binding.titleText.contentDescription =
                        labels.format("discountCard.title.text_acc", position + 1, cards.size)
                    // With a single card, lastIndex and 0 coincide, so both arrows are hidden.
                    binding.forwardButton.visibility = if (position == cards.lastIndex) View.GONE else View.VISIBLE
                    binding.backButton.visibility = if (position == 0) View.GONE else View.VISIBLE
                }
            },
        )
        binding.backButton.setOnClickListener { goToPrevious(it) }
        binding.forwardButton.setOnClickListener { goToNext(it) }
        observeCards()
        observeError()
        observeLoading()
    }

    override fun onResume() {
        super.onResume()
        viewModel.startTimer()
    }

    override fun onPause() {
        super.onPause()
        viewModel.stopTimer()
    }

    private fun createAdapter() = DiscountCardsAdapter(this)

    private fun observeCards() {
        viewModel.observeCardIds().observe(viewLifecycleOwner) { updateCards(it) }
    }

    /**
     * The list mixes ids: scrollToSelected looks for Int entries as kkms card ids and String
     * entries as order part ids.
     */
    private fun updateCards(cards: List<Any>) {
        binding.viewPager.visibility = if (cards.isEmpty()) View.GONE else View.VISIBLE
        if (cards.isNotEmpty()) binding.errorLayout.visibility = View.GONE
        this.cards = cards
        val multiCards = cards.size > 1
        // The paging controls layout is shown only when there are two or more cards.
        binding.layout.visibility = if (multiCards) View.VISIBLE else View.GONE
        // Scrolling to the preselected card is passed as the submitList callback, so it runs after
        // the adapter has been given the new list.
        adapter.submitList(cards) { scrollToSelected(cards) }
        // Overscroll only makes sense when there is more than one card to swipe through
        binding.viewPager
            .getChildAt(0)?.overScrollMode = if (multiCards) View.OVER_SCROLL_ALWAYS else View.OVER_SCROLL_NEVER
    }

    private fun scrollToSelected(cards: List<Any>) {
        // A kkms id greater than 0 takes precedence. The order part id is used only when no such
        // id is set.
        if (navArgs.selectedCardKkmsId > 0) {
            val position = cards.indexOfFirst { it is Int && it == navArgs.selectedCardKkmsId }
            binding.viewPager.currentItem = position
        } else if (navArgs.selectedOrderPartId != null) {
            val position = cards.indexOfFirst { it is String && it == navArgs.selectedOrderPartId }
            binding.viewPager.currentItem = position
        }
    }

    private fun observeError() {
        viewModel.error.observe(viewLifecycleOwner) { showError(it) }
    }

    /**
     * The throwable is not inspected, so every error looks the same: the error layout appears and
     * the pager is hidden.
     */
    private fun showError(it: Throwable) {
        binding.errorLayout.visibility = View.VISIBLE
        binding.viewPager.visibility = View.GONE
    }

    private fun observeLoading() {
        viewModel.isLoading.observe(viewLifecycleOwner) { updateLoading(it) }
    }

    /**
     * Loading hides the error layout but does not show the pager. The pager's visibility is set
     * only by updateCards and showError.
     */
    private fun updateLoading(loading: Boolean) {
        binding.progressBar.visibility = if (loading) View.VISIBLE else View.GONE
        if (loading) {
            binding.errorLayout.visibility = View.GONE
        }
    }

    private fun retry(it: View) {
        viewModel.loadDiscountCards(
            kkmsIdsJson = navArgs.kkmsCardIds,
            orderPartIdsJson = navArgs.orderPartIds,
            includeUserAddedCards = navArgs.includeUserAddedCards,
        )
    }

    private fun close() {
        navigateBack()
    }

    private fun goToPrevious(it: View) {
        // The guard keeps the page from moving below 0. goToNext stops at cards.lastIndex in the
        // same way.
        if (binding.viewPager.currentItem != 0) {
            binding.viewPager.currentItem = binding.viewPager.currentItem - 1
        }
    }

    private fun goToNext(it: View) {
        if (binding.viewPager.currentItem != cards.lastIndex) {
            binding.viewPager.currentItem = binding.viewPager.currentItem + 1
        }
    }
}
