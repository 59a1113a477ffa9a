/*
 * Runs an onboarding bottom sheet whose pages are supplied by OnboardingAdapter inside a
 * ViewPager2. The page count depends on whether the stored profile is subscribed. A page callback
 * shows or hides the previous and next buttons by position, and TabLayoutMediator links the tab
 * strip to the pager. While the view is started, the discount-card list is watched to switch the
 * adapter's KlimaTicket flag. Each adapter button first dismisses the sheet and then opens the
 * subscription flow, the login flow or the registration web page.
 */
package at.talrerix.ts.features.smartJourney.subscription

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.navigation.fragment.findNavController
import androidx.viewpager2.widget.ViewPager2
import at.talrerix.ts.R
import at.talrerix.ts.MainActivity
import at.talrerix.ts.data.models.TicketShopUrl
import at.talrerix.ts.data.models.apiModels.discountCards.OwnerIdentification
import at.talrerix.ts.data.utils.sharedPreferences.AppPreferences
import at.talrerix.ts.features.web.WebFragmentDirections
import at.talrerix.ts.views.custom.BottomSheetSetup
import app.binding.TabPagerBinding
import com.google.android.material.tabs.TabLayoutMediator
import dagger.hilt.android.AndroidEntryPoint
import app.discountcard.DiscountCardRepository
import javax.inject.Inject
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import labels.Labels

@Suppress("TooManyFunctions", "MagicNumber")
@AndroidEntryPoint
class SjOnboardingFragment : OnboardingBottomSheetBase(), BottomSheetSetup {
    @Inject
    lateinit var sharedPref: AppPreferences

    @Inject
    lateinit var labels: Labels

    @Inject
    lateinit var discountCardsRepository: DiscountCardRepository

    /**
     * This is assigned in onViewCreated. The page buttons use it, and their listeners are set only
     * after the assignment.
     */
    lateinit var binding: TabPagerBinding

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = inflater.inflate(R.layout.fragment_sj_onboarding, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The behaviour is set up on the parent of the inflated view, not on the view itself.
        setupBottomSheetBehaviour(requireContext(), view.parent as View)

        // Comparing with true turns a missing profile, smartJourney or flag into false. Subscribed
        // users get 4 pages and everyone else gets 5.
        val isActive = sharedPref.getPersonProfile()?.smartJourney?.isSubscribed == true
        val pages = if (isActive) 4 else 5

        binding = TabPagerBinding.bind(view)

        disableNestedScrolling(binding.viewPager)

        binding.toolbar.setCloseButtonAction(::closeOnboarding)

        // The adapter is built before the collector is launched, so every emitted flag has an
        // adapter to reach. The login state is read from the profile again here, apart from the
        // read above.
        val adapter =
            OnboardingAdapter(
                nrOfPages = pages,
                labels = labels,
                isLoggedIn = sharedPref.getPersonProfile() != null,
                onActivateButtonClicked = ::openSubscriptionFlow,
                onLoginButtonClicked = ::openMainScreen,
                onRegisterButtonClicked = ::openTicketShop
            )

        // repeatOnLifecycle stops collecting when the view drops below STARTED and starts again on
        // return. collectLatest drops an unfinished update when a newer list arrives. For example,
        // a list holding one card owned by BMK gives true, and an empty list gives false.
        viewLifecycleOwner.lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                discountCardsRepository
                    .observeDiscountCards()
                    .map { cards ->
                        cards.any { it.ownerIdentification == OwnerIdentification.BMK }
                    }
                    .collectLatest { adapter.setKlimaTicketEnabled(it) }
            }
        }

        binding.viewPager.adapter = adapter

        binding.viewPager.registerOnPageChangeCallback(
            object : ViewPager2.OnPageChangeCallback() {
                override fun onPageSelected(position: Int) {
                    super.onPageSelected(position)
                    // With 5 pages, position 0 hides previous, position 4 hides next, and
                    // positions 1 to 3 show both. The 0 branch is checked first, so it wins if
                    // pages - 1 is also 0.
                    when (position) {
                        0 -> {
                            binding.previousButton.visibility = View.GONE
                            binding.nextButton.visibility = View.VISIBLE
                        }
                        pages - 1 -> {
                            binding.previousButton.visibility = View.VISIBLE
                            binding.nextButton.visibility = View.GONE
                        }
                        else -> {
                            binding.previousButton.visibility = View.VISIBLE
                            binding.nextButton.visibility = View.VISIBLE
                        }
                    }
                }
            }
        )

        // The empty configurator gives the tabs no text or icon.
        TabLayoutMediator(
            binding.tabLayout,
            binding.viewPager
        ) { _, _ -> }.attach()

        binding.previousButton.setOnClickListener(::showPreviousPage)
        binding.nextButton.setOnClickListener(::showNextPage)
    }

    private fun showNextPage(view: View) {
        // The next button is hidden on the last page by the callback above, so this runs only from
        // earlier pages.
        binding.viewPager.currentItem += 1
    }

    private fun showPreviousPage(view: View) {
        binding.viewPager.currentItem -= 1
    }

    /**
     * The sheet is dismissed first, and then the registration URL built from the context is opened
     * in the web destination.
     */
    private fun openTicketShop() {
        dismiss()
        val url = TicketShopUrl(requireContext()).getRegistrationUrl()
        findNavController().navigate(WebFragmentDirections.webUrlDirections(url))
    }

    private fun openMainScreen() {
        dismiss()
        (requireActivity() as MainActivity).startLoginFlow()
    }

    private fun openSubscriptionFlow() {
        dismiss()
        // A stored subscription id selects the add-payment-method route with
        // "REACTIVATE_SUBSCRIPTION". Without one, the action that takes no arguments is used.
        val isReactivatingSubscription =
            sharedPref.getPersonProfile()?.smartJourney?.subscriptionId != null

        if (!isReactivatingSubscription) {
            findNavController().navigate(
                SjOnboardingFragmentDirections
                    .actionWithoutArgs()
            )
        } else {
            findNavController().navigate(
                SjOnboardingFragmentDirections
                    .actionToAddPaymentMethod("REACTIVATE_SUBSCRIPTION")
            )
        }
    }

    /**
     * Wired to the toolbar close button, this only dismisses the sheet and navigates nowhere.
     */
    private fun closeOnboarding() {
        dismiss()
    }
}
