/*
 * Shows past-journey ticket cards in a pull-to-refresh list backed by PastJourneyViewModel. When
 * the view is created, the binding is set, a ConcatAdapter of header, retry row, cards and a
 * trailing button or progress row is built, the view model's LiveData is observed, the refresh
 * gesture is wired and journeys are loaded. Ticket lists feed the card adapter and toggle the
 * empty message. The endReached value controls the trailing row, loading drives the spinner, and
 * error toggles the retry row.
 */
package app.tickets.infocards

import labels.Labels
import android.os.Bundle
import android.view.View
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.ConcatAdapter
import app.binding.RefreshListBinding
import app.core.ClockSource
import at.talrerix.ts.R
import at.talrerix.ts.MainActivity
import at.talrerix.ts.data.models.infocards.TicketInfoCardDisplayModel
import at.talrerix.ts.features.myTickets.myTicket.JourneyHeaderAdapter
import infocards.TicketInfoCardAdapter
import javax.inject.Inject
import adapters.ButtonAdapter
import adapters.LoadingAdapter
import adapters.TicketCardType
import at.talrerix.ts.features.base.BaseFragment
import at.talrerix.ts.features.myTickets.past.PastJourneyViewModel

class TicketInfoCardFragment : BaseFragment(R.layout.ticket_info_card_fragment) {

    private lateinit var binding: RefreshListBinding
    private lateinit var ticketInfoCardAdapter: TicketInfoCardAdapter
    private lateinit var parentAdapter: ConcatAdapter
    private lateinit var headerAdapter: JourneyHeaderAdapter

    private val viewModel by viewModels<PastJourneyViewModel>()

    /**
     * Built with the fragment rather than the view, so it keeps its list across view recreation; a
     * tap shows progress and requests the next page.
     */
    private val progressAdapter = ButtonAdapter { onProgressRetry() }

    /**
     * A tap refreshes the whole list from the view model.
     */
    private val retryAdapter = LoadingAdapter { onRetryClicked() }

    private fun onRetryClicked() {
        viewModel.refresh()
    }

    @Inject
    lateinit var labels: Labels

    @Inject
    lateinit var serverTime: ClockSource

    private fun showTicketCards(ticketCards: List<TicketInfoCardDisplayModel>) {
        // The no-tickets message shows only for an empty list, e.g. zero cards gives a visible
        // message.
        binding.noTicketsMessageTextView.isVisible = ticketCards.isEmpty()
        ticketInfoCardAdapter.submitList(ticketCards)
    }

    private fun setupRecyclerView() {
        headerAdapter = JourneyHeaderAdapter(isPastJourney = true, labels)

        ticketInfoCardAdapter = TicketInfoCardAdapter(
            labels = labels,
            mainActivity = requireActivity() as MainActivity,
            isForViewPager = false,
            isPastJourney = true,
            serverTime = serverTime
        )

        // The adapter order fixes the on-screen order: header first, then retry row, cards and the
        // trailing row last.
        parentAdapter = ConcatAdapter(headerAdapter, retryAdapter, ticketInfoCardAdapter, progressAdapter)
        binding.recyclerView.adapter = parentAdapter
    }

    private fun observeViewModel() {
        viewModel.tickets.observe(viewLifecycleOwner) { ticketCards ->
            showTicketCards(ticketCards)
        }

        // True gives a single BUTTON item and false an empty list, which removes the trailing row.
        viewModel.endReached.observe(viewLifecycleOwner) { showRetryButton ->
            progressAdapter.submitList(
                if (showRetryButton)
                    listOf(TicketCardType.BUTTON)
                else
                    listOf()
            )
        }

        viewModel.loading.observe(viewLifecycleOwner) { showAnimation ->
            binding.refreshLayout.isRefreshing = showAnimation
        }

        viewModel.error.observe(viewLifecycleOwner) { isLoading ->
            if(isLoading) {
                // While this state is on, the empty message and the trailing row are both cleared
                // so only the retry row's loading state shows.
                retryAdapter.showLoading()
                binding.noTicketsMessageTextView.isGone = true
                progressAdapter.submitList(listOf())
            }
            else {
                // The empty message is only re-evaluated while it is hidden
                if(binding.noTicketsMessageTextView.isVisible) {
                    retryAdapter.hideLoading()
                    return@observe
                }

                // Otherwise the message appears only when no cards are held, e.g. after a first
                // load returned nothing.
                binding.noTicketsMessageTextView.isVisible = ticketInfoCardAdapter.itemCount == 0
                retryAdapter.hideLoading()
            }
        }
    }

    private fun showLoading() {
        // The PROGRESS item replaces the button before the next page is requested.
        progressAdapter.submitList(listOf(TicketCardType.PROGRESS))
        viewModel.loadNextPage()
    }

    private fun setupRefresh() {
        binding.refreshLayout.setOnRefreshListener {
            onRefreshTriggered()
        }
    }

    private fun onRefreshTriggered() {
        viewModel.refresh()
        // The spinner is cleared here, and the loading observer can turn it back on.
        binding.refreshLayout.isRefreshing = false
    }

    private fun onProgressRetry() {
        showLoading()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The binding must be assigned first because setupRecyclerView and the observers read it.
        binding = RefreshListBinding.bind(view)
        setupRecyclerView()
        observeViewModel()
        setupRefresh()
        // The first load is triggered only after the adapters and observers exist.
        viewModel.loadJourneys()
    }
}
