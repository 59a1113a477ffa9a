/*
 * Shows a ticket's pages in a bottom sheet built on a ViewPager2. onViewCreated binds the layout,
 * requests the tickets for args.id, wires the buttons, page callback and retry, and only then
 * subscribes to the view model's LiveData, so every observer can rely on binding. currentTicket is
 * written when tickets arrive and read by the page callback and the next button. The view model's
 * timer runs only between onResume and onPause, and its notifications drive the subtitle and
 * footer.
 */
package at.talrerix.ts.features.deviceTickets

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.navArgs
import androidx.viewpager2.widget.ViewPager2
import at.talrerix.ts.R
import at.talrerix.ts.data.models.ui.deviceTicket.GeneralDeviceTicket
import at.talrerix.ts.views.custom.BottomSheetSetup
import at.talrerix.ts.features.base.BaseBottomSheetFragment
import dagger.hilt.android.AndroidEntryPoint
import app.binding.ViewPagerScreenBinding
import javax.inject.Inject
import labels.Labels
import common.ConfigProvider

@AndroidEntryPoint
class DeviceTicketsFragment : BaseBottomSheetFragment(),
    BottomSheetSetup {

    /**
     * An index of -1 means no start page was requested, in which case isMultiTicket selects the
     * last page.
     */
    private val args: DeviceTicketsFragmentArgs by navArgs()

    private val viewModel by viewModels<DeviceTicketsViewModel>()

    @Inject
    lateinit var networkStateLiveData: ConfigProvider
    private var ticketAdapter : DeviceTicketPagerAdapter? = null
    @Inject
    lateinit var labels: Labels

    /**
     * Assigned in onViewCreated; any access before that throws.
     */
    lateinit var binding: ViewPagerScreenBinding

    /**
     * Null until the first ticket emission; readers treat that as zero tickets.
     */
    private var currentTicket : GeneralDeviceTicket? = null

    @SuppressLint("ClickableViewAccessibility")
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val v = inflater.inflate(
            R.layout.fragment_device_tickets,
            container,
            false
        )
        return v
    }

    @SuppressLint("ClickableViewAccessibility")
    private fun setupPager(){
        disableNestedScrolling(binding.viewPager)
    }

    override fun onResume() {
        super.onResume()
        // The timer runs only while the fragment is resumed; onPause stops it.
        viewModel.startTimer()
    }

    override fun onPause() {
        super.onPause()
        viewModel.stopTimer()
    }

    private fun bindObservers() {
        observeNetworkState()
        observeNotifications()
        observeTickets()
        observeProgress()
        observeErrorState()
    }

    private fun observeNetworkState() {
        // This observer is tied to viewLifecycleOwner. The offline banner and
        // its divider show only while isLocaleOnly is false.
        networkStateLiveData.observe(viewLifecycleOwner) { isLocaleOnly ->
            updateOfflineViews(isLocaleOnly)
        }
    }

    private fun updateOfflineViews(isLocaleOnly : Boolean) {
        binding.titleText.isVisible = !isLocaleOnly
        binding.divider.isVisible = !isLocaleOnly
    }

    private fun observeTickets(){
        viewModel.ticket.observe(viewLifecycleOwner) { tickets ->
            onTicketsChanged(tickets)
        }
    }

    /**
     * A cancelled ticket closes the sheet at once. Otherwise each emission builds a new adapter
     * and picks the start page: args.index when it is not -1, else the last index for a
     * multi-ticket, else the pager's default. For three tickets with index -1 and isMultiTicket
     * true, the pager opens on position 2.
     */
    private fun onTicketsChanged(generalDeviceTickets: GeneralDeviceTicket){
        if(generalDeviceTickets.isCancelled) {
            dismiss()
            return
        }
        binding.errorLayout.isVisible = false
        binding.viewPager.isVisible = true
        currentTicket = generalDeviceTickets
        // The page navigation area shows only for two or more tickets.
        val shouldShowContent: Boolean = generalDeviceTickets.deviceTickets.size > 1
        binding.contentLayout.isVisible = shouldShowContent
        ticketAdapter = DeviceTicketPagerAdapter(this, generalDeviceTickets, args.isMultiTicket)
        binding.viewPager.adapter = ticketAdapter
        if (args.index != -1) {
            binding.viewPager.setCurrentItem(args.index, false)
        }
        else if (args.isMultiTicket){
            binding.viewPager.setCurrentItem(generalDeviceTickets.deviceTickets.lastIndex, false)
        }
        // A single ticket has nothing to page to, so the overscroll glow is turned off
        val overScrollMode = if (!shouldShowContent) {
            View.OVER_SCROLL_NEVER
        }else{
            View.OVER_SCROLL_ALWAYS
        }
        // Applied to the pager's first child; the safe call skips this when the pager has no child
        // yet.
        binding.viewPager.getChildAt(0)?.overScrollMode = overScrollMode
    }

    private fun observeErrorState(){
        viewModel.empty.observe(viewLifecycleOwner) { errorVisible ->
            updateErrorVisibility(errorVisible)
        }
    }

    private fun updateErrorVisibility(hasError: Boolean){
        binding.errorLayout.isVisible = hasError
        binding.viewPager.isVisible = !hasError
    }

    private fun observeProgress(){
        viewModel.loading.observe(viewLifecycleOwner){ isInProgress ->
            updateProgress(isInProgress)
        }
    }

    private fun updateProgress(isInProgress: Boolean){
        binding.progressBar.isVisible = isInProgress
    }

    private fun observeNotifications(){
        viewModel.timerState.observe(viewLifecycleOwner) { deviceTicketNotifications ->
            updateNotifications(deviceTicketNotifications)
        }
    }

    private fun updateNotifications(notifications: DeviceTicketNotifications) {
        binding.subtitleText.isVisible = notifications.freshOrder
        // The text is set even while the subtitle is hidden, so it is already in place when
        // freshOrder turns true.
        binding.subtitleText.text = labels.get("postcheckout.deviceticket.mobile.obtainment.information",notifications.freshOrderMinutes)

        val shouldShowFooter = notifications.expired || notifications.validInFuture
        binding.footerText.isVisible = shouldShowFooter
        // When both flags are true, the valid-from message wins over the expiry message.
        if(notifications.validInFuture){
            binding.footerText.text = labels.get("ticket.order.mobile.validInFuture", notifications.formatValidFrom())
        }else if(notifications.expired){
            binding.footerText.text = labels.get("ticket.order.mobile.invalid")
        }
    }

    private fun onCloseClicked(){
        dismiss()
    }

    @SuppressLint("SetTextI18n")
    private fun setupPageChangeListener(){
        binding.viewPager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)
                val pageNumber = position + 1
                // The zero-based position becomes a one-based page number: at position 0 of three
                // tickets the counter reads page 1 of 3, and before any ticket arrives the count
                // is 0.
                val ticketCount = currentTicket?.deviceTickets?.size ?: 0
                binding.pageCounterText.text = labels.get("deviceticket.ticketnavigation.title", pageNumber, ticketCount)
                binding.pageCounterText.contentDescription = labels.get("deviceticket.ticketnavigation.title_acc", pageNumber, ticketCount)
                // Without a loaded ticket this is false, so the next button stays visible.
                val isLastPage = currentTicket?.deviceTickets?.let{position == it.lastIndex} ?: false
                binding.nextButton.isGone = isLastPage
                binding.previousButton.isGone = position == 0
            }
        })
    }

    private fun setupRetryListener(){
        binding.errorLayout.setRetryListener {
            args.id?.let { viewModel.fetchDeviceTickets(it) }
        }
    }

    private fun setupNavigationButtons(){
        with(binding) {
            previousButton.setOnClickListener {
                if (viewPager.currentItem != 0){
                    viewPager.currentItem --
                }
            }
            nextButton.setOnClickListener {
                val lastTicketIndex = currentTicket?.deviceTickets?.lastIndex
                // With no ticket loaded, the null index lets the pager try to advance anyway.
                if (lastTicketIndex == null || viewPager.currentItem != lastTicketIndex) {
                    viewPager.currentItem ++
                }
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding = ViewPagerScreenBinding.bind(view)
        setupBottomSheetBehaviour(requireContext(), view.parent as View)
        // Nothing is fetched when id is null; the retry listener uses the same guard.
        args.id?.let { viewModel.fetchDeviceTickets(it) }
        setupPager()
        setupNavigationButtons()
        setupPageChangeListener()
        setupRetryListener()
        binding.run {
            // Hidden until the first timer notification decides their visibility.
            subtitleText.isGone = true
            footerText.isGone = true
            toolbar.setCloseButtonAction { onCloseClicked() }
        }
        // Bound last so that binding and all listeners exist before any emission reaches them.
        bindObservers()
    }
}
