/*
 * Shows a pull-to-refresh list that stacks a journey header, a loading row, ticket cards and a
 * button row in one ConcatAdapter, fed by CurrentJourneyViewModel. Auto refresh and the view
 * model's timer run only between onStart and onStop. Four LiveData streams drive the screen: the
 * ticket list fills the cards and toggles the empty message, one flag adds or removes the button
 * row, one sets the refresh spinner, and one swaps in the loading row. A button tap shows a
 * progress row and loads more tickets, while pull-to-refresh and retry reload from the start.
 */
package tickets

import adapters.ButtonAdapter
import adapters.LoadingAdapter
import adapters.TicketCardType
import android.os.Bundle
import android.view.View
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.ConcatAdapter
import at.talrerix.ts.R
import at.talrerix.ts.MainActivity
import at.talrerix.ts.features.myTickets.myTicket.JourneyHeaderAdapter
import app.binding.RefreshListBinding
import at.talrerix.ts.data.models.infocards.TicketInfoCardDisplayModel
import infocards.TicketInfoCardAdapter
import labels.Labels
import app.core.ClockSource
import at.talrerix.ts.features.base.BaseFragment
import at.talrerix.ts.features.myTickets.current.CurrentJourneyViewModel
import javax.inject.Inject

class TicketsFragment : BaseFragment(R.layout.tickets_fragment) {
    @Inject
    lateinit var labels: Labels
    @Inject
    lateinit var serverTime: ClockSource

    // View binding
    private lateinit var binding: RefreshListBinding

    // ViewModel
    private val viewModel: CurrentJourneyViewModel by viewModels()

    // Adapter initialization
    private val headerAdapter by lazy { JourneyHeaderAdapter(false, labels) }
    private lateinit var ticketInfoCardAdapter: TicketInfoCardAdapter
    private val buttonAdapter = ButtonAdapter { onLoadingRequested() }
    private val loadingAdapter = LoadingAdapter { onRetryClicked() }
    private lateinit var parentAdapter: ConcatAdapter

    // Lifecycle methods
    override fun onStart() {
        super.onStart()
        // Turned on here and off in onStop, so refreshing and the timer run only while the
        // fragment is started.
        viewModel.autoRefreshEnabled = true
        viewModel.refreshPages()
        viewModel.resetTimer()
    }

    override fun onStop() {
        super.onStop()
        viewModel.autoRefreshEnabled = false
        viewModel.cancelTimer()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding = RefreshListBinding.bind(view)
        // setupAdapters must come first because the observer callbacks write to the lateinit
        // ticketInfoCardAdapter.
        setupAdapters()
        observeViewModel()
        setupRefresh()
    }

    // Adapter setup
    private fun setupAdapters() {
        // Throws ClassCastException if the fragment is hosted by any other activity.
        val mainActivity = requireActivity() as MainActivity
        ticketInfoCardAdapter = TicketInfoCardAdapter(
            labels,
            mainActivity,
            false,
            serverTime = serverTime
        )

        // The array order is the on-screen row order: header, loading row, cards, then the button
        // row.
        val adapters = arrayOf(
            headerAdapter,
            loadingAdapter,
            ticketInfoCardAdapter,
            buttonAdapter
        )

        parentAdapter = ConcatAdapter(*adapters)
        binding.recyclerView.adapter = parentAdapter
    }

    // ViewModel observation
    private fun observeViewModel() {
        viewModel.ticketsLiveData.observe(viewLifecycleOwner) { updateTickets(it) }
        viewModel.loadingLiveData.observe(viewLifecycleOwner) { updateButtonVisibility(it) }
        viewModel.endReachedLiveData.observe(viewLifecycleOwner) { updateRefreshing(it) }
        viewModel.errorLiveData.observe(viewLifecycleOwner) { updateLoadingState(it) }
    }

    // UI updates
    private fun updateTickets(tickets: List<TicketInfoCardDisplayModel>) {
        binding.noTicketsMessageTextView.visibility = if (tickets.isEmpty()) View.VISIBLE else View.GONE
        ticketInfoCardAdapter.submitList(tickets)
    }

    private fun updateButtonVisibility(shouldShowButton: Boolean) {
        // The button row holds one BUTTON item when the flag is true and nothing when it is false.
        val buttonItems = if (shouldShowButton) listOf(TicketCardType.BUTTON) else emptyList()
        buttonAdapter.submitList(buttonItems)
    }

    private fun updateRefreshing(isRefreshing: Boolean) {
        binding.refreshLayout.isRefreshing = isRefreshing
    }

    private fun updateLoadingState(isLoading: Boolean) {
        // A true value hides the empty message and clears the button row, so only the loading row
        // shows below the header.
        if (isLoading) {
            loadingAdapter.showLoading()
            binding.noTicketsMessageTextView.visibility = View.GONE
            buttonAdapter.submitList(emptyList())
        } else {
            // The loading row always leaves. The empty message is decided anew only if it is
            // hidden; if it is already showing, it stays.
            loadingAdapter.hideLoading()
            if (binding.noTicketsMessageTextView.visibility != View.VISIBLE) {
                // For example, with zero cards and the message hidden, the message becomes visible
                // once the loading row leaves.
                binding.noTicketsMessageTextView.visibility =
                    if (ticketInfoCardAdapter.itemCount == 0) View.VISIBLE else View.GONE
            }
        }
    }

    private fun showLoading() {
        // Replacing the BUTTON item with PROGRESS removes the tappable button while more tickets
        // load.
        buttonAdapter.submitList(listOf(TicketCardType.PROGRESS))
        viewModel.loadMoreTickets()
    }

    // Refresh handling
    private fun setupRefresh() {
        // The local copy ties the listener to the binding of the view that exists at setup time.
        val binding = binding
        binding.refreshLayout.setOnRefreshListener { onRefresh(binding) }
    }

    private fun onRefresh(binding: RefreshListBinding) {
        viewModel.reloadFromStart()
        // The spinner is cleared at once; any later spinner state comes from endReachedLiveData
        // through updateRefreshing.
        binding.refreshLayout.isRefreshing = false
    }

    private fun onLoadingRequested() {
        showLoading()
    }

    private fun onRetryClicked() {
        // Reloads from the first page, the same call that pull-to-refresh makes.
        viewModel.reloadFromStart()
    }
}
