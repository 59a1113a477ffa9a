/*
 * Runs the home screen. It binds the ticket_overview layout and fills four ViewPager2 carousels
 * and two RecyclerViews from the HomeViewModel's LiveData, then sends taps to web, detail or
 * discount-card destinations. Reloads are triggered by resume, swipe refresh, the network coming
 * online, login events and a granted location permission. A collapsing MotionLayout header drives
 * the general-info text alpha and whether swipe refresh is allowed. The fragment fields rtaPage,
 * rtfPage, ticketPage and headerProgress hold carousel and header state across view recreation.
 * Every view access goes through binding, so onViewCreated must assign it before any observer or
 * listener fires.
 */
package at.talrerix.ts.features.home

import app.adapters.DiscountCardAdapter
import app.adapters.FavoriteOfferCard
import app.adapters.MarketingPushAdapter
import app.adapters.SearchHistoryAdapter
import app.adapters.TimetableCard
import android.Manifest
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.activity.result.contract.ActivityResultContracts
import androidx.constraintlayout.motion.widget.MotionLayout
import androidx.core.content.pm.ShortcutInfoCompat
import androidx.core.content.pm.ShortcutManagerCompat
import androidx.core.content.res.ResourcesCompat
import androidx.core.graphics.drawable.IconCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.navigation.fragment.findNavController
import androidx.viewpager2.widget.ViewPager2
import at.talrerix.ts.MainActivity
import at.talrerix.ts.R
import at.talrerix.ts.data.models.GeneralInfo
import at.talrerix.ts.data.models.Response
import at.talrerix.ts.data.models.TicketShopUrl
import at.talrerix.ts.data.models.apiModels.travelAction.TravelActionType
import at.talrerix.ts.data.models.featureToggles.FeatureToggleKey
import at.talrerix.ts.data.models.infocards.InfoCardType
import at.talrerix.ts.data.models.ui.MarketingPushDisplayModel
import at.talrerix.ts.data.models.ui.SearchHistoryDisplayModel
import at.talrerix.ts.data.models.ui.discountCards.DiscountCardDisplayModel
import at.talrerix.ts.data.remote.error.LoginNotPossibleException
import at.talrerix.ts.data.utils.sharedPreferences.AppPreferences
import at.talrerix.ts.features.discountCards.DiscountCardsFragmentDirections
import at.talrerix.ts.features.generalInfoDetail.GeneralInfoDetailFragmentDirections
import at.talrerix.ts.features.splash.SplashActivity
import at.talrerix.ts.features.web.WebFragmentDirections
import at.talrerix.ts.views.custom.BottomSpacingDecoration
import at.talrerix.ts.views.custom.TsTextView
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import app.core.ClockSource
import app.core.FlavorConfig
import app.core.GsonHolder
import app.core.RequestFactory
import dagger.hilt.android.AndroidEntryPoint
import app.binding.TicketOverviewBinding
import errors.ErrorHandler
import events.LoginEventBus
import extensions.DimensionUtils
import infocards.TicketInfoCardAdapter
import javax.inject.Inject
import kotlinx.coroutines.launch
import labels.Labels
import logging.AppLogger
import deeplink.DeeplinkShortcut
import tracking.JourneyState
import common.ConfigProvider
import common.ExternalLinkOpener
import utils.LocationPermissions

/**
 * Hilt injects the fields below when the fragment attaches. The adapters are lazy because they
 * read these fields, the view model and requireActivity(), and none of those is usable while the
 * fragment is being constructed.
 */
@AndroidEntryPoint
class HomeFragment : HiltHomeFragment(R.layout.ticket_overview) {

    @Inject
    lateinit var labels: Labels

    @Inject
    lateinit var errorHandler: ErrorHandler

    @Inject
    lateinit var glideUtils: RequestFactory

    @Inject
    lateinit var serverTime: ClockSource

    @Inject
    lateinit var networkStateLiveData: ConfigProvider

    @Inject
    lateinit var tracker: JourneyState

    @Inject
    lateinit var sharedPref: AppPreferences

    /**
     * These hold the last selected page of each carousel. The page-change callbacks compare
     * against them so that a repeated selection of the same page doesn't re-notify the view model,
     * and the apply*PageReset methods set them back to 0 when a list's size changes.
     */
    private var rtaPage = 0
    private var rtfPage = 0
    private var ticketPage = 0
    /**
     * Header collapse fraction: 0 means expanded and 1 means collapsed. It lives on the fragment
     * rather than the view, so setupMotionLayout can restore it onto a recreated view.
     */
    private var headerProgress = 0f
    /**
     * Assigned first in onViewCreated and read by every observer and listener below.
     */
    private lateinit var binding: TicketOverviewBinding

    private val viewModel: HomeViewModel by viewModels()

    /**
     * Must be registered while the fragment is being constructed, as the Activity Result API
     * requires. If either fine or coarse location is granted, the location-dependent data is
     * fetched again. If both are denied, nothing is refetched.
     */
    private val locationPermissionLauncher =
        registerForActivityResult(
            ActivityResultContracts.RequestMultiplePermissions()
        ) { permissions ->
            if (permissions[Manifest.permission.ACCESS_FINE_LOCATION] == true ||
                permissions[Manifest.permission.ACCESS_COARSE_LOCATION] == true
            ) {
                viewModel.fetchMarketingPush()
                viewModel.fetchRecentSearches()
                viewModel.loadInfoCards()
            }
        }

    /**
     * The cast to MainActivity throws a ClassCastException on first access if the fragment is
     * hosted by any other activity.
     */
    private val rtfAdapter: TimetableCard by lazy {
        TimetableCard(
            labels,
            viewModel,
            requireActivity() as MainActivity
        )
    }

    /**
     * The deviation button builds an offer URL from the card's infocardId and connectionId and
     * opens it in the web screen.
     */
    private val rtaAdapter: FavoriteOfferCard by lazy {
        FavoriteOfferCard(
            labels,
            viewModel,
            requireActivity() as MainActivity,
            onDeviationButtonClicked = { item ->
                findNavController().navigate(
                    WebFragmentDirections.webUrlDirections(
                        TicketShopUrl(requireContext()).getOfferUrlForConnection(
                            item.infocardId,
                            item.connectionId
                        )
                    )
                )
            },
        )
    }

    private val ticketAdapter: TicketInfoCardAdapter by lazy {
        TicketInfoCardAdapter(labels, requireActivity() as MainActivity, serverTime = serverTime)
    }

    /**
     * The first lambda handles a tap on an entry and the trailing lambda removes it.
     */
    private val searchHistoryAdapter: SearchHistoryAdapter by lazy {
        SearchHistoryAdapter(glideUtils, { item ->
            openSearchItemFromList(item)
        }, labels) { item ->
            removeSearchItem(item)
        }
    }

    private val marketingPushAdapter: MarketingPushAdapter by lazy {
        MarketingPushAdapter(glideUtils, ::handleSelectedTravelAction)
    }

    /**
     * The feature toggle is read only once, on first access. A later change to the toggle
     * therefore doesn't reach this adapter until the fragment is created again. The trailing
     * lambda opens a URL taken from a label in an external app.
     */
    private val klimaticketAdapter: DiscountCardAdapter by lazy {
        DiscountCardAdapter(labels, sharedPref.isFeatureToggleEnabled(FeatureToggleKey.ShowBonusPortalPanel), { item -> openDiscountCardDetails(item) }) {
            ExternalLinkOpener.open(requireContext(), labels.getLabel("currentReductions.vorzugspunkte.button.url"))
        }
    }

    /**
     * One height decoration per pager. Each is attached to its pager in setupPagersAndTabs and
     * moved to the current page by the apply*PageReset methods. The discount-card decoration is
     * attached there but never animated.
     */
    private val ticketIndicatorDecoration = PagerHeightAdjuster(8f)
    private val klimaticketIndicatorDecoration = PagerHeightAdjuster(8f)
    private val rtaIndicatorDecoration = PagerHeightAdjuster(4f)
    private val rtfIndicatorDecoration = PagerHeightAdjuster(4f)

    /**
     * Marks the selected card as the expanded one, stores the page and reports it to the view
     * model under RTF. The guard skips a selection equal to the stored page, for example the
     * initial onPageSelected(0) while rtfPage is already 0.
     */
    private val rtfPageChangeListener = object : ViewPager2.OnPageChangeCallback() {
        override fun onPageSelected(position: Int) {
            super.onPageSelected(position)
            if (position != rtfPage) {
                rtfAdapter.expandedPosition = position
                rtfPage = position
                viewModel.setCurrentIndex(InfoCardType.RTF, rtfPage)
            }
        }
    }

    private val rtaPageChangeListener = object : ViewPager2.OnPageChangeCallback() {
        override fun onPageSelected(position: Int) {
            super.onPageSelected(position)
            if (position != rtaPage) {
                rtaAdapter.expandedPosition = position
                rtaPage = position
                viewModel.setCurrentIndex(InfoCardType.RTA, rtaPage)
            }
        }
    }

    /**
     * Same as the other two callbacks, except that the ticket adapter has no expanded position to
     * move.
     */
    private val ticketPageChangeListener = object : ViewPager2.OnPageChangeCallback() {
        override fun onPageSelected(position: Int) {
            super.onPageSelected(position)
            if (position != ticketPage) {
                ticketPage = position
                viewModel.setCurrentIndex(InfoCardType.T1, ticketPage)
            }
        }
    }

    /**
     * Maps header motion onto the general-info text: progress 0.25 gives text alpha 0.75, and full
     * collapse hides the text.
     */
    private val motionListener = object : MotionLayout.TransitionListener {
        override fun onTransitionStarted(motionLayout: MotionLayout?, startId: Int, endId: Int) =
            Unit

        override fun onTransitionChange(
            motionLayout: MotionLayout?,
            startId: Int,
            endId: Int,
            progress: Float,
        ) {
            updateHeaderProgress(progress)
            binding.generalInfoView.setTextAlpha(1 - progress)
        }

        // Writes exact end values on completion. Swipe refresh is enabled only at exactly 0, so
        // these values make it match the settled state whatever progress was reported last.
        override fun onTransitionCompleted(motionLayout: MotionLayout?, currentId: Int) {
            if (currentId == R.id.expanded) {
                updateHeaderProgress(0f)
                binding.generalInfoView.setTextAlpha(1f)
                binding.swipeRefreshLayout.isEnabled = true
            } else if (currentId == R.id.collapsed) {
                updateHeaderProgress(1f)
                binding.generalInfoView.setTextAlpha(0f)
                binding.swipeRefreshLayout.isEnabled = false
            }
        }

        override fun onTransitionTrigger(
            motionLayout: MotionLayout?,
            triggerId: Int,
            positive: Boolean,
            progress: Float,
        ) = Unit
    }


    /**
     * Observers are registered before setupPagersAndTabs runs. This works because LiveData
     * delivers values only once the view lifecycle is started, and by then the adapters are
     * attached to their pagers.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding = TicketOverviewBinding.bind(view)
        observeNetworkState()

        requestLocationPermission()

        setupAdditionalOffersLink()

        observeGeneralInfo()
        observeRtaRtfTickets()
        observeInfoCards()
        observeSearchHistory()
        observeMarketingPush()
        observeErrors()
        observeRefreshing()
        observeLoginEvent()
        setupSwipeRefresh()
        observeErrorStates()
        setupMotionLayout()

        observeKlimaticket()

        setupPagersAndTabs()
        binding.firstButton.setOnClickListener {
            openTicketUrl(it)
        }

        // Converts the 8 dp spacing to whole pixels for the current display density before adding
        // it between search history rows.
        binding.secondRecyclerView.adapter = searchHistoryAdapter
        binding.secondRecyclerView.addItemDecoration(
            BottomSpacingDecoration(
                DimensionUtils.dpToPx(
                    requireContext(),
                    8f
                ).toInt()
            )
        )
        binding.firstRecyclerView.adapter = marketingPushAdapter
        binding.firstRecyclerView.addItemDecoration(
            BottomSpacingDecoration(
                DimensionUtils.dpToPx(
                    requireContext(),
                    4f
                ).toInt()
            )
        )
        binding.imageButton.setOnClickListener {
            viewModel.swapSearchHistoryDirection()
        }

        // Collected only while the view is at least STARTED. Each signal recomputes DimensionUtils
        // for the current context.
        viewLifecycleOwner.lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.refreshSignalFlow.collect {
                    DimensionUtils.refresh(requireContext())
                }
            }
        }
    }

    /**
     * The view model's timer runs only while the fragment is resumed. Data is reloaded on resume
     * only when online, and person cards and tickets are loaded only for a logged-in user.
     */
    override fun onResume() {
        super.onResume()
        viewModel.setTimerEnabled(true)

        if (networkStateLiveData.isOnline()) {
            reloadData()
            if (sharedPref.isLoggedIn) {
                viewModel.fetchPersonCards()
                viewModel.loadPersonTickets()
            }
        }
    }

    /**
     * Both disables and cancels the timer, so none stays running while the screen is paused.
     */
    override fun onPause() {
        super.onPause()
        viewModel.setTimerEnabled(false)
        viewModel.cancelTimer()
    }

    /**
     * The callbacks are fragment fields that outlive the view. Without unregistering them, the
     * destroyed pagers would keep referencing them, and the next view would register them again on
     * its own pagers.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        binding.viewPagerRta.unregisterOnPageChangeCallback(rtaPageChangeListener)
        binding.viewPagerRtf.unregisterOnPageChangeCallback(rtfPageChangeListener)
        binding.ticketViewPager.unregisterOnPageChangeCallback(ticketPageChangeListener)
    }

    /**
     * Shows the localized label with a trailing chevron and opens the ticket shop tab on tap.
     */
    private fun setupAdditionalOffersLink() {
        val label = labels.getLabel("homescreen.tabs.additionalOffers")
        binding.secondButton.text = "$label ›"
        binding.secondButton.setOnClickListener { openTicketTab(it) }
    }

    private fun openTicketTab(view: View) {
        findNavController().navigate(
            WebFragmentDirections.webUrlDirections(
                TicketShopUrl(requireActivity())
                    .ticketTabUrl
            )
        )
    }

    /**
     * Each observer compares the list sizes before submitting the new list. Because submitList
     * applies changes asynchronously, the page reset runs in its commit callback. For example,
     * going from 3 items to 2 resets the pager to page 0, while 3 items with different content
     * keep the current page.
     */
    private fun observeRtaRtfTickets() {
        viewModel.personFavoritesLiveData.observe(viewLifecycleOwner) { data ->
            val hasItemsChanged = rtaAdapter.currentList.size != data.size
            rtaAdapter.submitList(data) {
                scheduleRtaPageReset(hasItemsChanged)
            }
            updateSectionVisibility(data.size, binding.viewPagerRta, binding.secondTabLayout, binding.secondTextView)
        }

        viewModel.favoritesLiveData.observe(viewLifecycleOwner) { data ->
            val hasItemsChanged = rtfAdapter.currentList.size != data.size
            rtfAdapter.submitList(data) {
                scheduleRtfPageReset(hasItemsChanged)
            }
            updateSectionVisibility(data.size, binding.viewPagerRtf, binding.thirdTabLayout, binding.thirdTextView)
        }

        viewModel.ticketInfoCardsLiveData.observe(viewLifecycleOwner) { data ->
            val hasItemsChanged = ticketAdapter.currentList.size != data.size
            ticketAdapter.submitList(data) {
                scheduleTicketPageReset(hasItemsChanged)
            }
            updateSectionVisibility(data.size, binding.ticketViewPager, binding.firstTabLayout, binding.firstTextView)

            // The view model's lists are reset only when the number of ticket cards changes, not
            // when their content changes.
            if(hasItemsChanged){
                viewModel.resetAllLists(data)
            }
        }
    }

    /**
     * Posted so the page change runs after the pager has taken in the committed list.
     */
    private fun scheduleRtaPageReset(hasItemsChanged: Boolean) {
        binding.viewPagerRta.post {
            applyRtaPageReset(hasItemsChanged)
        }
    }

    /**
     * With no size change, only the decoration is re-animated, to the stored page, so its height
     * follows the new content on that page.
     */
    private fun applyRtaPageReset(hasItemsChanged: Boolean) {
        if (hasItemsChanged) {
            binding.viewPagerRta.setCurrentItem(0)
            rtaPage = 0
        }
        rtaIndicatorDecoration.animateHeightToPosition(rtaPage)
    }

    private fun scheduleRtfPageReset(hasItemsChanged: Boolean) {
        binding.viewPagerRtf.post {
            applyRtfPageReset(hasItemsChanged)
        }
    }

    private fun applyRtfPageReset(hasItemsChanged: Boolean) {
        if (hasItemsChanged) {
            binding.viewPagerRtf.setCurrentItem(0)
            rtfPage = 0
        }
        rtfIndicatorDecoration.animateHeightToPosition(rtfPage)
    }

    private fun scheduleTicketPageReset(hasItemsChanged: Boolean) {
        binding.ticketViewPager.post {
            applyTicketPageReset(hasItemsChanged)
        }
    }

    private fun applyTicketPageReset(hasItemsChanged: Boolean) {
        if (hasItemsChanged) {
            binding.ticketViewPager.setCurrentItem(0)
            ticketPage = 0
        }
        ticketIndicatorDecoration.animateHeightToPosition(ticketPage)
    }

    /**
     * Each loading flag toggles its own placeholder and error views for one section.
     */
    private fun observeErrorStates() {
        viewModel.allLoadingLiveData.observe(viewLifecycleOwner) { isLoading ->
            binding.thirdView.visibility = if (isLoading) View.VISIBLE else View.GONE
            binding.secondErrorView.visibility = if (isLoading) View.VISIBLE else View.GONE
        }
        viewModel.favoritesLoadingLiveData.observe(viewLifecycleOwner) { isLoading ->
            binding.secondView.visibility = if (isLoading) View.VISIBLE else View.GONE
            binding.firstErrorView.visibility = if (isLoading) View.VISIBLE else View.GONE
        }
        viewModel.ticketLoadingLiveData.observe(viewLifecycleOwner) { isLoading ->
            binding.firstView.visibility = if (isLoading) View.VISIBLE else View.GONE
            binding.thirdErrorView.visibility = if (isLoading) View.VISIBLE else View.GONE
        }

        // A single retry is shared by all three error views, and it reloads every info card
        // section, not only the one that failed.
        val retry: (View) -> Unit = { viewModel.loadInfoCards() }

        binding.apply {
            secondErrorView.setRetryListener(retry)
            firstErrorView.setRetryListener(retry)
            thirdErrorView.setRetryListener(retry)
        }
    }

    /**
     * Three pagers report page changes, but the discount-card pager doesn't, so its page isn't
     * tracked. The empty configure lambdas leave the tabs without text or icons, so the tab
     * layouts only mirror page position.
     */
    private fun setupPagersAndTabs() {
        binding.viewPagerRtf.adapter = rtfAdapter
        binding.viewPagerRta.adapter = rtaAdapter
        binding.ticketViewPager.adapter = ticketAdapter
        binding.fourthViewPager.adapter = klimaticketAdapter
        // Attach pager decorations
        rtaIndicatorDecoration.setPager(binding.viewPagerRta)
        rtfIndicatorDecoration.setPager(binding.viewPagerRtf)
        ticketIndicatorDecoration.setPager(binding.ticketViewPager)
        klimaticketIndicatorDecoration.setPager(binding.fourthViewPager)

        // Track page changes
        binding.viewPagerRta.registerOnPageChangeCallback(rtaPageChangeListener)
        binding.viewPagerRtf.registerOnPageChangeCallback(rtfPageChangeListener)
        binding.ticketViewPager.registerOnPageChangeCallback(ticketPageChangeListener)
        TabLayoutMediator(binding.secondTabLayout, binding.viewPagerRta) { _, _ -> }.attach()
        TabLayoutMediator(binding.thirdTabLayout, binding.viewPagerRtf) { _, _ -> }.attach()
        TabLayoutMediator(binding.firstTabLayout, binding.ticketViewPager) { _, _ -> }.attach()
        TabLayoutMediator(binding.fourthTabLayout, binding.fourthViewPager) { _, _ -> }.attach()
    }

    /**
     * Reapplies the stored header progress to a recreated view, including the text alpha and the
     * swipe refresh state that progress implies.
     */
    private fun setupMotionLayout() {
        binding.motionLayout.addTransitionListener(motionListener)
        binding.motionLayout.setProgress(headerProgress)
        binding.generalInfoView.setTextAlpha(1 - headerProgress)
        binding.swipeRefreshLayout.isEnabled = (headerProgress == 0f)
    }

    /**
     * Swipe refresh may start only when the scroll view can no longer scroll up, that is, when it
     * is at the top of its content.
     */
    private fun setupSwipeRefresh() {
        val swipeRefreshLayout = binding.swipeRefreshLayout
        swipeRefreshLayout.setOnRefreshListener {
            reloadData()
        }
        swipeRefreshLayout.setOnChildScrollUpCallback { _, _ ->
            binding.scrollView.canScrollVertically(-1)
        }
    }

    /**
     * With 0 items the pager, tabs and label are all hidden. With 1 item the pager and label show
     * but the tabs stay hidden. With 2 or more, all three show.
     */
    private fun updateSectionVisibility(itemCount: Int, viewPager: ViewPager2, tabLayout: TabLayout, label: TsTextView) {
        viewPager.visibility = if (itemCount > 0) View.VISIBLE else View.GONE
        tabLayout.visibility = if (itemCount > 1) View.VISIBLE else View.GONE
        label.visibility = if (itemCount > 0) View.VISIBLE else View.GONE
    }

    /**
     * Reloads whenever the network source emits true. Emitting false leaves the current content in
     * place.
     */
    private fun observeNetworkState() {
        networkStateLiveData.distinctValues().observe(viewLifecycleOwner) { isNetwork ->
            if (isNetwork) {
                reloadData()
            }
        }
    }

    /**
     * General info and info cards are always requested. Marketing push and recent searches are
     * requested only when online, because the swipe-refresh and login paths call this without
     * checking the network first.
     */
    private fun reloadData() {
        viewModel.fetchGeneralInfo()
        viewModel.loadInfoCards()
        if (networkStateLiveData.isOnline()) {
            viewModel.fetchMarketingPush()
            viewModel.fetchRecentSearches()
        }
    }

    /**
     * Null values are ignored, so only real errors reach the error handler.
     */
    private fun observeErrors() {
        viewModel.errors.observe(viewLifecycleOwner) { err ->
            if (err != null) {
                errorHandler.handleError(
                    requireActivity(),
                    err
                )
            }
        }
    }

    /**
     * When general info exists, the header background image is cleared and the link text uses the
     * general-info color. When it is null, the default header background and link color come back.
     * Both branches report the state to MainActivity, and bind receives the possibly null value
     * either way.
     */
    private fun observeGeneralInfo() {
        viewModel.generalInfoLiveData.observe(viewLifecycleOwner) { gen ->
            if (gen != null) {
                binding.cropImageView.setImageDrawable(null)
                binding.secondButton.setTextColor(
                    resources.getColor(
                        R.color.general_info_link_text, null
                    )
                )
                (requireActivity() as MainActivity).setGeneralInfoShown(true)
            } else {
                binding.cropImageView.setImageDrawable(
                    ResourcesCompat.getDrawable(
                        resources,
                        R.drawable.home_header_background,
                        null
                    )
                )
                binding.secondButton.setTextColor(
                    resources.getColor(
                        R.color.header_link_text, null
                    )
                )
                (requireActivity() as MainActivity).setGeneralInfoShown(false)
            }

            binding.generalInfoView.bind(
                requireActivity(),
                gen
            ) { openGeneralInfoDetail(it) }
        }
    }

    /**
     * Visibility is set from the new list's size before it is submitted, so the section hides as
     * soon as an empty list arrives.
     */
    private fun observeKlimaticket() {
        viewModel.discountCardsLiveData.observe(viewLifecycleOwner) { list ->
            updateSectionVisibility(list.size, binding.fourthViewPager, binding.fourthTabLayout, binding.fourthTextView)
            klimaticketAdapter.submitList(list)
        }
    }

    /**
     * A login can change which location-dependent data applies, so permission is requested again
     * if missing and everything is reloaded.
     */
    private fun observeLoginEvent() {
        // Scoped to the view's lifecycle, and collected only while the view is STARTED.
        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                LoginEventBus.loginEvents.collect {
                    AppLogger.debug("Login event received")
                    requestLocationPermission()
                    reloadData()
                }
            }
        }
    }

    /**
     * On success, the heading and list show only for a non-empty list. After the list commits,
     * invalidateItemDecorations is posted so item spacing is recomputed for the new positions. On
     * failure, only LoginNotPossibleException goes to the error handler; other failures leave the
     * section as it was.
     */
    private fun observeMarketingPush() {
        viewModel.marketingPushLiveData.observe(viewLifecycleOwner) { response ->
            if (response is Response.Success) {
                binding.fifthTextView.visibility = if (response.data.isNotEmpty()) View.VISIBLE else View.GONE
                binding.firstRecyclerView.visibility = if (response.data.isNotEmpty()) View.VISIBLE else View.GONE
                marketingPushAdapter.submitList(response.data) {
                    binding.root.post {
                        binding.firstRecyclerView.invalidateItemDecorations()
                    }
                }
            } else if (response is Response.Failure) {
                if (response.error is LoginNotPossibleException) {
                    errorHandler.handleError(
                        requireActivity(),
                        response.error
                    )
                }
            }
        }
        // Loading always shows the heading. When loading ends, the heading is left as it is, and
        // the next success value decides whether it stays.
        viewModel.marketingLoadingLiveData.observe(viewLifecycleOwner) { isLoading ->
            if (isLoading == true) {
                binding.fifthTextView.visibility = View.VISIBLE
            }
            binding.fourthView.visibility = if (isLoading) View.VISIBLE else View.GONE
            binding.progressBar.visibility = if(isLoading) View.VISIBLE else View.GONE
        }
    }

    /**
     * The swipe-refresh spinner follows only the discount-card loading flag, not the other
     * sections.
     */
    private fun observeRefreshing() {
        viewModel.discountLoadingLiveData.observe(viewLifecycleOwner) { isLoading ->
            binding.swipeRefreshLayout.isRefreshing = isLoading
        }
    }

    /**
     * Each value destructures into a card type and an ignored second part. RTF and RTA rebind all
     * their items, while T1 needs no action here.
     */
    private fun observeInfoCards() {
        viewModel.infoCardsLoadingLiveData.observe(viewLifecycleOwner) { (type, _) ->
            when (type) {
                InfoCardType.T1 -> Unit
                InfoCardType.RTF -> rtfAdapter.notifyAllChanged()
                InfoCardType.RTA -> rtaAdapter.notifyAllChanged()
            }
        }
    }
    /**
     * The swap button appears only when at least one entry has isSwappableType. The launcher
     * shortcut is updated for every flavor except the secondary one.
     */
    private fun observeSearchHistory() {
        viewModel.searchHistoryLiveData.observe(viewLifecycleOwner) { items ->
                binding.sixthTextView.visibility = if (!items.isNullOrEmpty()) View.VISIBLE else View.GONE
                binding.imageButton.visibility = if (!items.isNullOrEmpty() && items.any { it.isSwappableType }) View.VISIBLE else View.GONE
                binding.secondRecyclerView.visibility = if (!items.isNullOrEmpty()) View.VISIBLE else View.GONE
            if (!FlavorConfig.isSecondaryFlavor()) {
                updateSearchShortcut(items)
            }
            searchHistoryAdapter.submitList(items) {
                binding.root.post {
                    binding.secondRecyclerView.invalidateItemDecorations()
                }
            }
        }
    }

    /**
     * Takes the first entry as the latest search and labels the shortcut "from → to". An empty
     * list falls back to the shortcut_recent_search string.
     */
    private fun updateSearchShortcut(entries: List<SearchHistoryDisplayModel>) {
        val latest = entries.firstOrNull()
        val searchLabel = latest?.let {
            "${it.from?.name} → ${it.to?.name}"
        } ?: getString(R.string.shortcut_recent_search)
        val shortcut = DeeplinkShortcut.RECENT_SEARCH

        // The shortcut launches SplashActivity with the shortcut id as the "shortcut" extra, using
        // the same id as the shortcut itself.
        val shortcutInfo = ShortcutInfoCompat.Builder(requireContext(), shortcut.id)
            .setShortLabel(searchLabel)
            .setIcon(IconCompat.createWithResource(requireContext(), R.drawable.ic_shortcut_search))
            .setIntent(
                Intent(requireContext(), SplashActivity::class.java).apply {
                    action = Intent.ACTION_VIEW
                    putExtra("shortcut", shortcut.id)
                }
            )
            .build()

        // setDynamicShortcuts replaces all of the app's dynamic shortcuts, so after this call the
        // recent-search shortcut is the only one.
        ShortcutManagerCompat.setDynamicShortcuts(requireContext(), listOf(shortcutInfo))
    }

    /**
     * Chooses the ticket shop page from the action type and passes the action's web JSON along as
     * a second navigation argument.
     */
    private fun handleSelectedTravelAction(travelAction: MarketingPushDisplayModel) {
        val urlToOpen = when (travelAction.type) {
            TravelActionType.TIMETABLE -> TicketShopUrl(requireContext()).getTimetableUrl()
            TravelActionType.SEASON_TICKET -> TicketShopUrl(requireContext()).getRoutesUrl()
            TravelActionType.SHOP_ENTRY -> TicketShopUrl(requireContext()).getOfferUrl()
            else -> ""
        }

        findNavController().navigate(
            WebFragmentDirections.webUrlDirections(
                urlToOpen,
                travelAction.toWebJson()
            )
        )
    }

    /**
     * Asks for permission only when it is missing. The result comes back through
     * locationPermissionLauncher.
     */
    private fun requestLocationPermission() {
        if (!LocationPermissions.hasPermission(requireContext())) {
            LocationPermissions.request(
                locationPermissionLauncher
            )
        }
    }

    /**
     * Returns without doing anything if the fragment isn't attached to a MainActivity.
     */
    private fun openSearchItemFromList(searchItem: SearchHistoryDisplayModel) {
        val activity = activity as? MainActivity ?: return
        activity.openSearchItem(searchItem)
    }

    private fun openTicketUrl(view: View) {
        findNavController().navigate(
            WebFragmentDirections.webUrlDirections(
                TicketShopUrl(requireActivity())
                    .getTicketUrl()
            )
        )
    }

    private fun removeSearchItem(it: SearchHistoryDisplayModel) {
        viewModel.removeSearchHistoryItem(it.id)
    }

    /**
     * Passes null as the first argument and the card's orderPartId as a one-element JSON array,
     * for example ["id"].
     */
    private fun openDiscountCardDetails(it: DiscountCardDisplayModel) {
        findNavController().navigate(DiscountCardsFragmentDirections.discountCardsAction(null, GsonHolder.gson.toJson(listOf(it.orderPartId))))
    }

    /**
     * The whole GeneralInfo object is serialized to JSON and passed as a navigation argument.
     */
    private fun openGeneralInfoDetail(it: GeneralInfo) {
        findNavController().navigate(GeneralInfoDetailFragmentDirections.showGeneralInfoDetail(GsonHolder.gson.toJson(it)))
    }

    /**
     * Acts only on a change of value. Swipe refresh is enabled only at exactly 0, so even a
     * progress of 0.01 disables it.
     */
    private fun updateHeaderProgress(value: Float) {
        if (headerProgress != value) {
            headerProgress = value
            binding.swipeRefreshLayout.isEnabled = (value == 0f)
        }
    }
}
