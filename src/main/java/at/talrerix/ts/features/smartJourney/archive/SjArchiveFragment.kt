/*
 * Shows the archived smart journeys. When the view is created it binds the progress-list layout,
 * observes the view model's loading flag and journey response with the view's lifecycle, and then
 * starts a fetch. A success hides the progress bar and installs a new adapter. A failure hides the
 * progress bar and hands the throwable to the injected error handler.
 */
package at.talrerix.ts.features.smartJourney.archive

import android.os.Bundle
import android.view.View
import androidx.fragment.app.viewModels
import at.talrerix.ts.R
import at.talrerix.ts.data.models.Response
import at.talrerix.ts.data.models.smartJourney.SjJourney
import app.binding.ProgressListBinding
import errors.ErrorHandler
import labels.Labels
import javax.inject.Inject

class SjArchiveFragment : ArchiveFragmentBase(R.layout.sj_archive) {
    private lateinit var binding: ProgressListBinding

    @Inject lateinit var labels: Labels

    @Inject lateinit var errorHandler: ErrorHandler

    val viewModel: SjArchiveViewModel by viewModels()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The binding must be assigned before observing, because LiveData delivers a retained
        // value right away, for example after a configuration change.
        binding = ProgressListBinding.bind(view)

        viewModel.loading.observe(viewLifecycleOwner, ::updateLoading)

        viewModel.journeys.observe(viewLifecycleOwner, ::handleResponse)

        // A fetch runs on every view creation, including a return from the back stack.
        viewModel.fetchJourneys()
    }

    // Shown while some journeys are still being calculated
    private fun updateLoading(loading: Boolean) {
        binding.contentLayout.visibility = if (loading) View.VISIBLE else View.GONE
    }

    private fun handleResponse(response: Response<List<SjJourney>>) {
        when (response) {
            is Response.Success -> {
                binding.progressBar.visibility = View.GONE
                // An empty result shows the subtitle, and the adapter is still set with the empty
                // list.
                binding.subtitleText.visibility = if (response.value.isEmpty()) View.VISIBLE else View.GONE
                binding.recyclerView.adapter = SjArchiveAdapter(response.value, labels)
            }
            is Response.Failure -> {
                binding.progressBar.visibility = View.GONE
                // On failure the previous adapter, if any, stays in place.
                errorHandler.showError(requireActivity(), response.throwable)
            }
            else -> Unit
        }
    }
}
